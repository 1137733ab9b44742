package com.ixlerio.app.module.home.bangumi;

import android.os.Bundle;

import app.bangumi.action.SpecialDetailsLoader;
import app.model.container.VideoInfo;
import app.net.ApiClientFactory;
import app.video.VideoListActivity;

/**
 * A special (extras "extra_special_id", "extra_special_type"): its info, then its videos.
 */
public class SpecialDetailsActivity extends VideoListActivity {
    public VideoInfo videoInfo;
    public int specialId;
    public int specialType;

    @Override
    public final void initData(Bundle savedInstanceState) {
        specialId = getIntent().getIntExtra("extra_special_id", 0);
        specialType = getIntent().getIntExtra("extra_special_type", 0);
        load(ApiClientFactory.createHomeService().getSpecialInfo(specialId).flatMap(new SpecialDetailsLoader(this)), 7, null);
    }

}
