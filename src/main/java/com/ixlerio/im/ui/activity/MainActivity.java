package com.ixlerio.im.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Entry of the messaging module. Its screens are not part of this build (the home page hides the
 * menu item that opens it), so it shows only its title.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Messages");
    }
}
