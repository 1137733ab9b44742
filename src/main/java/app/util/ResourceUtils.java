package app.util;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {

    public static String[] getStringArray(Context context, int id) {
        return context.getResources().getStringArray(id);
    }

    /**
     * Converts dp to whole pixels with the screen density, rounding to the nearest pixel.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
