/*
 * Previews one feedback picture. initViews sets up an untitled toolbar with an up arrow, initData
 * loads the URL from the "extra_img_url" intent extra into a ZoomImageView through Glide, and the
 * up arrow closes the screen.
 */
package com.ixlerio.app.module.feedback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.ZoomImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.base.BaseActivity;
import app.util.ToolbarHelper;

/**
 * Picture preview
 */

public class FeedbackPictureActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.large_image)
    ZoomImageView large_image;


    public static final int requestCode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_picture;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ToolbarHelper.setupStatusBar(this);
        ToolbarHelper.setupToolbar(this, mToolbar);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void initData(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent != null) {
            final String imgUrl = intent.getStringExtra("extra_img_url");

            // centerCrop fills the view and may trim the edges, DiskCacheStrategy.ALL caches both
            // the source and the transformed image, and dontAnimate swaps out the placeholder
            // without a crossfade.
            Glide.with(this)
                    .load(imgUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ps_image_placeholder)
                    .dontAnimate()
                    .into(large_image);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in initViews; every item, this one included, still
        // goes on to the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
