package scan;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.HomePageFragment;

/**
 * One file of the granted folder has been handled; shows its path in the bottom row.
 */
public final class ScanStatusRunnable implements Runnable {

    public final HomePageFragment fragment;
    public final String displayPath;

    public ScanStatusRunnable(HomePageFragment fragment, String displayPath) {
        this.fragment = fragment;
        this.displayPath = displayPath;
    }

    @Override
    public void run() {
        HomePageFragment.setLoadingStateBottom(fragment, fragment.getString(R.string.scan_checked, displayPath), true);
    }
}
