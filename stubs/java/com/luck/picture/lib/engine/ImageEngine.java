// Stand-in for PictureSelector v3's ImageEngine (com.luck.picture.lib.engine): the caller's loader for the picker's
// thumbnails and previews (the picker falls back to Glide when none is set).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    /** A full-size picture, for the preview. */
    void loadImage(Context context, String url, ImageView imageView);

    /** A grid thumbnail. */
    void loadGridImage(Context context, String url, ImageView imageView);
}
