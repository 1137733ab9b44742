package listener;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.testing.OnMainThread;
import app.util.StorageUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootPathSelectionListenerTest {

    @Rule public OnMainThread onMainThread = new OnMainThread();

    @Test
    public void aPickedFolderBecomesTheStoragePathAndAnEmptyPickKeepsIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(page, "settings").commitNow();
        RootPathSelectionListener listener = new RootPathSelectionListener(page);

        listener.onSelectedFilePaths(new String[]{"/sdcard/Games"});
        assertEquals("/sdcard/Games", StorageUtils.getStoragePath(host));
        listener.onSelectedFilePaths(new String[0]);
        assertEquals("/sdcard/Games", StorageUtils.getStoragePath(host));
    }
}
