package com.ixlerio.app.module.home;

import com.ixlerio.app.module.home.recommend.HomeRecommendedFragment;
import com.ixlerio.app.module.home.region.AdvertisingActivity;
import com.ixlerio.app.module.home.region.LiveAppIndexActivity;

/**
 * The project's posted first loads of the video-site pages:
 * mode 14 refreshes HomeRecommendedFragment, 15 AdvertisingActivity, 16 LiveAppIndexActivity.
 */
public final class FirstRefreshRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public FirstRefreshRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 14:
                HomeRecommendedFragment.startRefresh((HomeRecommendedFragment) target);
                break;
            case 15:
                AdvertisingActivity.startRefresh((AdvertisingActivity) target);
                break;
            default:
                LiveAppIndexActivity.startRefresh((LiveAppIndexActivity) target);
                break;
        }
    }
}
