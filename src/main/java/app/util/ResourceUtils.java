package app.util;

import android.content.Context;

public final class ResourceUtils {

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }
}
