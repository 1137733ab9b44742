package scan;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.HomePageFragment;

/**
 * A file of the same name is already saved; shows that the two are being compared.
 */
public final class ScanProgressRunnable implements Runnable {

    public final HomePageFragment fragment;
    public final String displayPath;
    public final String savedPath;

    public ScanProgressRunnable(HomePageFragment fragment, String displayPath, String savedPath) {
        this.fragment = fragment;
        this.displayPath = displayPath;
        this.savedPath = savedPath;
    }

    @Override
    public void run() {
        HomePageFragment.setLoadingStateBottom(fragment, fragment.getString(R.string.scan_comparing, displayPath, savedPath), true);
    }
}
