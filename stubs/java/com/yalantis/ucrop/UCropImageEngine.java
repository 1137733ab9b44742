// Stand-in for the PictureSelector fork of uCrop's UCropImageEngine (com.yalantis.ucrop): the caller's image loader.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    /**
     * Decodes the picture no larger than the given bounds and hands the bitmap (or null) to call.
     */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
