package com.ixlerio.app.module.setting;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

import com.ixlerio.app.R;

/**
 * Drawing pad of the gesture editor: a finished stroke becomes the new gesture and is shown in
 * iv_gesture_new. done[0] is set while the finger moves, so a plain tap draws nothing.
 */
public final class GestureEditListener implements GestureOverlayView.OnGestureListener {
    public final GestureEditActivity activity;
    public final boolean[] done;

    public GestureEditListener(GestureEditActivity activity, boolean[] done) {
        this.activity = activity;
        this.done = done;
    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
        done[0] = false;
    }

    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {
        done[0] = true;
    }

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        if (!done[0] || overlay.getGesture() == null) {
            overlay.clear(false);
            return;
        }
        activity.newGesture = overlay.getGesture();
        activity.iv_gesture_new.setImageBitmap(activity.newGesture.toBitmap(160, 90, 8,
                activity.getResources().getColor(R.color.colorAccent)));
    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
    }
}
