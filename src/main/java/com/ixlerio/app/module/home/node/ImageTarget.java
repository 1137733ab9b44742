/*
 * Adapts a Glide bitmap target to UCrop's callback: a loaded bitmap is passed on, clearing the
 * target passes null, and a null listener is ignored.
 */
package com.ixlerio.app.module.home.node;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yalantis.ucrop.UCropImageEngine;

public final class ImageTarget extends CustomTarget<Bitmap> {
    private final UCropImageEngine.OnCallbackListener listener;

    public ImageTarget(UCropImageEngine.OnCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (listener != null) {
            listener.onCall(resource);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        if (listener != null) {
            listener.onCall(null);
        }
    }
}
