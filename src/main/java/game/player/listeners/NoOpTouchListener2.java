/*
 * Never consumes a touch. Returning false lets the view handle every event as usual.
 */
package game.player.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener2 implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
