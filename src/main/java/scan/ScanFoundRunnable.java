package scan;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.HomePageFragment;

/**
 * A new game file was found; shows where it is being copied to.
 */
public final class ScanFoundRunnable implements Runnable {

    public final HomePageFragment fragment;
    public final String displayPath;
    public final String savedPath;

    public ScanFoundRunnable(HomePageFragment fragment, String displayPath, String savedPath) {
        this.fragment = fragment;
        this.displayPath = displayPath;
        this.savedPath = savedPath;
    }

    @Override
    public void run() {
        HomePageFragment.setLoadingStateBottom(fragment, fragment.getString(R.string.scan_copying, displayPath, savedPath), true);
    }
}
