package app.dialogs;

import android.view.MotionEvent;
import android.view.View;

/** Touch interceptor of the plugin manager window that leaves every event to the window. */
public final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
