package com.ixlerio.im.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlerio.im.ui.fragment.UserInfoFragment;

/**
 * Hosts the profile of the user given as "key_peerid".
 */
public class UserInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new UserInfoFragment()).commitNow();
        }
    }
}
