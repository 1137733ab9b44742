package util;

import com.ixlerio.app.BuildConfig;

/** The running app's version, compared with a game's required app version. */
public final class AppVersion {
    public static int getCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getName() {
        return BuildConfig.VERSION_NAME;
    }
}
