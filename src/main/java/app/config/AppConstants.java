package app.config;

import android.content.res.Resources;

import app.prefs.UserConfigStore;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;

/**
 * App server addresses. The nodes come from res/values/server.xml; the one in use is picked by
 * the stored server node id.
 */
public final class AppConstants {
    public static String[] hosts;
    public static int[] ports;
    public static String[] paths;
    public static String host;
    public static int port;
    /** "http://host:port/path", ending with "/". */
    public static String BASE_URL;
    public static String SITE_URL;
    public static String IMAGE_URL_PREFIX;

    static {
        Resources res = IxleRioApplication.instance.getResources();
        hosts = res.getStringArray(R.array.server_hosts);
        ports = res.getIntArray(R.array.server_ports);
        paths = res.getStringArray(R.array.server_paths);
        int node = UserConfigStore.getInstance(IxleRioApplication.instance).getServerNodeId();
        host = hosts[node];
        port = ports[node];
        BASE_URL = "http://" + host + ":" + port + paths[node];
        SITE_URL = BASE_URL + "site/";
        IMAGE_URL_PREFIX = BASE_URL + "images/";
    }
}
