package com.ixlerio.app.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.api.MemberApi;
import app.api.SubmitVideosApi;
import app.config.AppConstants;
import app.net.ApiClientFactory;
import app.video.VideoListActivity;

import com.ixlerio.app.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A user's page: the member card's name as the title and the videos the user submitted.
 */
public class UserInfoDetailsActivity extends VideoListActivity {
    public int mid;

    public static void launch(Activity activity, String name, int mid, String avatarUrl) {
        activity.startActivity(new Intent(activity, UserInfoDetailsActivity.class)
                .putExtra("extra_user_name", name).putExtra("extra_mid", mid).putExtra("extra_avatar_url", avatarUrl));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        mid = getIntent().getIntExtra("extra_mid", 0);
        setTitle(getIntent().getStringExtra("extra_user_name"));
        SubmitVideosApi videos = ApiClientFactory.createService(SubmitVideosApi.class, AppConstants.BASE_URL);
        load(ApiClientFactory.createService(MemberApi.class, AppConstants.BASE_URL).fetchMemberCard(mid)
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(card -> setTitle(card.name))
                .observeOn(Schedulers.io()).flatMap(card -> videos.fetchSubmitVideos(mid, 1, 30)).map(info -> info.vlist),
                12, getString(R.string.user_videos));
    }
}
