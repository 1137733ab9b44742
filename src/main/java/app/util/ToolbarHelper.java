package app.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Screens with their own toolbar draw under a translucent status bar; the toolbar then grows by
 * the status bar's height so its content stays below it.
 */
public final class ToolbarHelper {

    public static void setupStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setupToolbar(Activity activity, View toolbar) {
        toolbar.post(new ViewTask(toolbar, 0));
    }
}
