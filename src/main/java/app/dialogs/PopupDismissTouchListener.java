package app.dialogs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/** Dismisses the window held in the one-slot holder on a touch of its layout, then clears the slot. */
public final class PopupDismissTouchListener implements View.OnTouchListener {
    public final PopupWindow[] popWindow;

    public PopupDismissTouchListener(PopupWindow[] popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (popWindow[0] != null && popWindow[0].isShowing()) {
            popWindow[0].dismiss();
            popWindow[0] = null;
        }
        return false;
    }
}
