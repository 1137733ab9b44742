package scan;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.HomePageFragment;

/**
 * The copy out of the granted folder is over: hides the bottom row.
 */
public final class ScanDoneRunnable implements Runnable {

    public final HomePageFragment fragment;

    public ScanDoneRunnable(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomePageFragment.setLoadingStateBottom(fragment, null, false);
    }
}
