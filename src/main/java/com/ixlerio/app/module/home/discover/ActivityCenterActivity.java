package com.ixlerio.app.module.home.discover;

import android.os.Bundle;

import app.net.ApiClientFactory;
import app.video.VideoListActivity;

/**
 * The site's activity centre: its current activities.
 */
public class ActivityCenterActivity extends VideoListActivity {

    @Override
    public final void initData(Bundle savedInstanceState) {
        load(ApiClientFactory.createHomeService().getList("activities"), 1, null);
    }
}
