package app.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.prefs.UserConfigStore;

import com.ixlerio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {

    @Test
    public void theStoredNodeIdPicksTheServerAndTheUrlsAreBuiltFromIt() {
        Application app = RuntimeEnvironment.getApplication();
        int node = UserConfigStore.getInstance(app).getServerNodeId();
        String host = app.getResources().getStringArray(R.array.server_hosts)[node];
        int port = app.getResources().getIntArray(R.array.server_ports)[node];
        String path = app.getResources().getStringArray(R.array.server_paths)[node];

        assertEquals(host, AppConstants.host);
        assertEquals(port, AppConstants.port);
        assertEquals("http://" + host + ":" + port + path, AppConstants.BASE_URL);
        assertEquals("http://127.0.0.1:18080/", AppConstants.BASE_URL);
        assertEquals(AppConstants.BASE_URL + "site/", AppConstants.SITE_URL);
        assertEquals(AppConstants.BASE_URL + "images/", AppConstants.IMAGE_URL_PREFIX);
    }
}
