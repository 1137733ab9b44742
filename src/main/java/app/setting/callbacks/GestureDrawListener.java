/*
 * Watches strokes on the gesture page overlay and decides when a finished drawing is recognized.
 * The three arrays are mutable state supplied by the caller, which lets onGesture,
 * onGestureStarted and the delayed runnable pass flags and times between callbacks. After each
 * stroke ends, a check waits activity.recognizeDelay milliseconds. It then discards the drawing,
 * defers to a newer stroke, or resets the state and starts GestureRecognizeTask on a new thread.
 */
package app.setting.callbacks;

import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.view.MotionEvent;

import com.ixlerio.app.module.setting.GestureActivity;

/**
 * 手势页 GestureOverlayView 的绘制回调：笔画结束后延迟一段时间，若期间没有开始新的笔画
 * 且绘制时长未超限，则在后台线程中识别手势。
 */
public final class GestureDrawListener implements GestureOverlayView.OnGestureListener {

    public final GestureActivity activity;
    /** long[1]：最近一次笔画结束的时刻。 */
    public final long[] eventTimes;
    /** boolean[2]：[0] 已发生绘制，[1] 上一笔结束后很快又开始了新的笔画。 */
    public final boolean[] gestureFlags;
    /** long[1]：开始识别前被清零。 */
    public final long[] pendingTimes;

    public GestureDrawListener(GestureActivity activity,
                               long[] eventTimes,
                               boolean[] gestureFlags,
                               long[] pendingTimes) {
        this.activity = activity;
        this.eventTimes = eventTimes;
        this.gestureFlags = gestureFlags;
        this.pendingTimes = pendingTimes;
    }

    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {
        // 触摸移动：标记已发生绘制
        gestureFlags[0] = true;
    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
        // 距上一笔结束的间隔小于绘制间隔时，视为同一手势的后续笔画
        if (event.getDownTime() - eventTimes[0] < activity.drawInterval) {
            // Example: with drawInterval 300, a stroke pressed 200 ms after the previous one ended
            // sets this flag, and the earlier stroke's pending check then skips recognition.
            gestureFlags[1] = true;
        }
    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
    }

    @Override
    public void onGestureEnded(final GestureOverlayView overlay, final MotionEvent event) {
        // 触摸结束：若未发生绘制（纯点击），直接清空画布
        if (!gestureFlags[0]) {
            overlay.clear(true);
            return;
        }
        // Recorded before posting so that the next stroke's onGestureStarted can measure the gap
        // since this end.
        eventTimes[0] = event.getEventTime();
        // The length of this stroke alone, from its down event to its end.
        final long drawTime = event.getEventTime() - event.getDownTime();
        // new Handler() binds to the looper of the thread delivering this callback, so the delayed
        // check runs on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 绘制时间过长则放弃识别
                if (drawTime > activity.drawDuration) {
                    overlay.clear(true);
                    return;
                }
                // 期间又开始了新的笔画，等待其结束后再识别
                if (gestureFlags[1]) {
                    // Clearing the flag lets the newer stroke's own delayed check go ahead, and
                    // that check performs the recognition.
                    gestureFlags[1] = false;
                    return;
                }
                // Resets all shared state for the next drawing; with eventTimes[0] at zero, the
                // next stroke's gap equals its whole down time, so it does not count as a
                // continuation.
                gestureFlags[0] = false;
                pendingTimes[0] = 0L;
                eventTimes[0] = 0L;
                new Thread(new GestureRecognizeTask(activity, overlay)).start();
            }
        }, activity.recognizeDelay);
    }
}
