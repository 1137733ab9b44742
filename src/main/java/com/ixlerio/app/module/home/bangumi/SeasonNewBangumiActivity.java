package com.ixlerio.app.module.home.bangumi;

import android.os.Bundle;

import app.net.ApiClientFactory;
import app.video.VideoListActivity;

/**
 * This season's new bangumi (the channel's index) in a three-column grid.
 */
public class SeasonNewBangumiActivity extends VideoListActivity {

    @Override
    public final void initData(Bundle savedInstanceState) {
        load(ApiClientFactory.createChannelService().getBangumiIndex(), 6, null);
    }
}
