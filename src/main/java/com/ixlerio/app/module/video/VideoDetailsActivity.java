package com.ixlerio.app.module.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.net.ApiClientFactory;
import app.video.callback.VideoDetailsCallback;

import com.bumptech.glide.Glide;
import com.ixlerio.app.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A video (extra "extra_aid"): its cover and title, the introduction and the comments.
 */
public class VideoDetailsActivity extends BaseActivity {
    public int aid;
    public Toolbar mToolbar;
    public ImageView mCover;
    public VideoIntroductionFragment introductionFragment;

    public static void start(int aid, Activity activity, String cover) {
        activity.startActivity(new Intent(activity, VideoDetailsActivity.class).putExtra("extra_aid", aid).putExtra("extra_cover", cover));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        aid = getIntent().getIntExtra("extra_aid", 0);
        mToolbar = findViewById(R.id.toolbar);
        mCover = findViewById(R.id.video_cover);
        showCover(getIntent().getStringExtra("extra_cover"));
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("extra_aid", aid);
            introductionFragment = new VideoIntroductionFragment();
            VideoCommentFragment commentFragment = new VideoCommentFragment();
            commentFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.intro_container, introductionFragment)
                    .add(R.id.comment_container, commentFragment).commitNow();
        } else {
            introductionFragment = (VideoIntroductionFragment) getSupportFragmentManager().findFragmentById(R.id.intro_container);
        }
        // Callback 0 shows the details, callback 1 gets the error.
        ApiClientFactory.createHomeService().getVideoDetails(aid).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new VideoDetailsCallback(this, 0), new VideoDetailsCallback(this, 1));
    }

    @Override
    public final void initViews() {
        setSupportActionBar(mToolbar);
    }

    public final void showCover(String cover) {
        if (cover != null) {
            Glide.with(this).load(cover).into(mCover);
        }
    }
}
