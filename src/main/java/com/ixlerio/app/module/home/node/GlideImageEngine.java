/*
 * Gives UCrop image loading backed by Glide. One method loads a thumbnail into an ImageView and
 * does nothing once the owning activity is gone; the other decodes a size-bounded bitmap and hands
 * it to an ImageTarget callback.
 */
package com.ixlerio.app.module.home.node;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.util.ActivityUtils;
import com.yalantis.ucrop.UCropImageEngine;

public final class GlideImageEngine implements UCropImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // An Activity is itself a ContextWrapper, so it is tested first; for other wrappers only a
        // direct base Activity is checked.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (ActivityUtils.isActivityGone(activity)) {
                return;
            }
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                if (ActivityUtils.isActivityGone(activity)) {
                    return;
                }
            }
        }
        // Thumbnails are always requested at a fixed 180x180 px.
        Glide.with(context).load(url).override(180, 180).into(imageView);
    }

    @Override
    public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
        // The bitmap is bounded to maxWidth by maxHeight, and ImageTarget delivers it, or null
        // when the load is cleared.
        Glide.with(context).asBitmap()
                .load(url).override(maxWidth, maxHeight)
                .into(new ImageTarget(call));
    }
}
