/*
 * Lazily loads the icon typeface from the asset path held in a string resource and caches it in a
 * static field for all later calls.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import com.ixlerio.app.R;

public final class IconTypefaceCache {
    public static Typeface iconTypeface;

    public static Typeface getIconTypeface(Context context) {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fa_solid));
        }
        return iconTypeface;
    }
}
