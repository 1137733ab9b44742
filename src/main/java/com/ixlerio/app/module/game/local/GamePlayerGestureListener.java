package com.ixlerio.app.module.game.local;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

/**
 * Watches strokes on the gesture overlay; when a stroke ends, GestureClearTask decides whether it
 * becomes a command. flags[0]: a stroke is running; flags[1]: the stroke was cancelled.
 */
public final class GamePlayerGestureListener implements GestureOverlayView.OnGestureListener {
    public final GamePlayerWebViewActivity activity;
    public final boolean[] flags = new boolean[2];
    public final long[] clearTimes = new long[1];
    public final long[] startTimes = new long[1];

    public GamePlayerGestureListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
        flags[0] = true;
        startTimes[0] = event.getEventTime();
    }

    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {
    }

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        clearTimes[0] = event.getEventTime();
        overlay.post(new GestureClearTask(this, MotionEvent.obtain(event), overlay));
    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
        flags[1] = true;
    }
}
