package scan;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.HomePageFragment;

/**
 * Deep scan stop was asked for: the bottom row says so until the scan loops end.
 */
public final class ScanStoppedRunnable implements Runnable {

    public final HomePageFragment fragment;

    public ScanStoppedRunnable(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomePageFragment.setLoadingStateBottom(fragment, fragment.getString(R.string.stopping), true);
    }
}
