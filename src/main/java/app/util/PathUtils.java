package app.util;

public final class PathUtils {

    /**
     * Shows storage paths in a console line under /sdcard/, as the app's pickers do, so
     * "/storage/emulated/0/Games/a.js" reads "/sdcard/Games/a.js". Null stays null.
     */
    public static String sanitize(String text) {
        return text == null ? null : text.replace("/storage/emulated/0/", "/sdcard/");
    }
}
