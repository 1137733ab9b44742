package app.util;

import android.app.Activity;
import android.util.TypedValue;

import androidx.appcompat.widget.Toolbar;

/** Status bar and toolbar look shared by the screens: both take the theme's primary colour. */
public final class ToolbarHelper {

    public static void setUp(Activity activity) {
        activity.getWindow().setStatusBarColor(primaryColor(activity));
    }

    public static void setUpToolbar(Activity activity, Toolbar toolbar) {
        toolbar.setBackgroundColor(primaryColor(activity));
    }

    private static int primaryColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }
}
