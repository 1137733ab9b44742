/*
 * Runs after a gesture stroke on the overlay and decides how to treat it. The stroke time is the
 * event time minus the down time, in milliseconds. A stroke longer than the activity's
 * gestureDrawDuration only clears the overlay. Otherwise a set flags[1] is consumed once and
 * nothing else happens. Else the listener's flags[0], clearTimes[0] and startTimes[0] are reset
 * and a new thread runs GestureCommandRunnable on the overlay.
 */
package com.ixlerio.app.module.game.local;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

import game.player.listeners.GestureCommandRunnable;

public final class GestureClearTask implements Runnable {
    public final GamePlayerGestureListener outer;
    public final MotionEvent event;
    public final GestureOverlayView view;

    @Override
    public final void run() {
        MotionEvent motionEvent = this.event;
        long eventTime = motionEvent.getEventTime() - motionEvent.getDownTime();
        GamePlayerGestureListener listener = this.outer;
        GamePlayerWebViewActivity gamePlayerWebViewActivity = listener.activity;
        if (eventTime > gamePlayerWebViewActivity.gestureDrawDuration) {
            this.view.clear(true);
            return;
        }
        boolean[] flags = listener.flags;
        // flags[1] acts as a one-shot skip: it is reset here and the command is not run.
        if (flags[1]) {
            flags[1] = false;
            return;
        }
        flags[0] = false;
        long[] clearTimes = listener.clearTimes;
        clearTimes[0] = 0;
        long[] startTimes = listener.startTimes;
        startTimes[0] = 0;
        // Each accepted stroke starts its own thread.
        new Thread(new GestureCommandRunnable(gamePlayerWebViewActivity, this.view)).start();
    }

    public GestureClearTask(GamePlayerGestureListener outer, MotionEvent event, GestureOverlayView view) {
        this.outer = outer;
        this.event = event;
        this.view = view;
    }
}
