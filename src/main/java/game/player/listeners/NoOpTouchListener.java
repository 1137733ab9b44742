package game.player.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so normal touch handling still runs.
        return false;
    }
}
