package com.ixlerio.im.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ixlerio.im.R;

/**
 * A contact's avatar ("key_avatar_url") full screen; a tap closes it.
 */
public class DetailPortraitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        Glide.with(this).load(getIntent().getStringExtra("key_avatar_url"))
                .placeholder(R.drawable.ic_user_line).into(image);
    }
}
