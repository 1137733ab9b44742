package com.ixlerio.app.module.home.bangumi;

import android.os.Bundle;

import app.net.ApiClientFactory;
import app.video.VideoListActivity;

/**
 * The bangumi serials now airing (the channel's schedule) in one grid.
 */
public class NewBangumiSerialActivity extends VideoListActivity {

    @Override
    public final void initData(Bundle savedInstanceState) {
        load(ApiClientFactory.createChannelService().getBangumiSchedule(), 5, null);
    }
}
