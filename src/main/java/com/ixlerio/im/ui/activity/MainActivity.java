package com.ixlerio.im.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlerio.im.ui.fragment.ContactFragment;

/**
 * Entry of the messaging module: the contact page. The home page hides the menu item that opens
 * it, as its code does.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ContactFragment()).commitNow();
        }
    }
}
