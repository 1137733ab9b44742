package androidx.constraintlayout.helper.widget;

import com.ixlerio.app.module.home.recommend.HomeRecommendedFragment;
import com.ixlerio.app.module.home.region.AdvertisingActivity;
import com.ixlerio.app.module.home.region.LiveAppIndexActivity;

/**
 * The project's posted first loads of the video-site pages (the package is the one the pages
 * name): mode 14 refreshes HomeRecommendedFragment, 15 AdvertisingActivity, 16 LiveAppIndexActivity.
 */
public final class PostRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public PostRunnable(Object target, int mode) {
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
