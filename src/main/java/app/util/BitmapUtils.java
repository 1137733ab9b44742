package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapUtils {

    /**
     * Returns a copy of the photo with the mark drawn on it, its top-left corner at (left, top).
     * The photo passed in is left as it was.
     */
    public static Bitmap overlay(Bitmap photo, Bitmap mark, int left, int top) {
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(mark, left, top, null);
        return result;
    }
}
