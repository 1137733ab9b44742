package com.ixlerio.app.module.home.discover;

import android.os.Bundle;

import app.net.ApiClientFactory;
import app.video.VideoListActivity;

/**
 * The site's topic centre: its current topics.
 */
public class TopicCenterActivity extends VideoListActivity {

    @Override
    public final void initData(Bundle savedInstanceState) {
        load(ApiClientFactory.createHomeService().getList("topics"), 1, null);
    }
}
