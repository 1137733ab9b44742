/*
 * Dismisses the activity's popup on a touch that reaches the popup root. It never consumes the
 * event.
 */
package game.player.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class PopupDismissTouchListener implements View.OnTouchListener {
    public final GamePlayerWebViewActivity activity;

    public PopupDismissTouchListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PopupWindow popupWindow = activity.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            // Clearing the field makes later null checks on activity.popupWindow see that no popup
            // is open.
            activity.popupWindow = null;
            // Both paths return false, so the touch continues to the views below.
            return false;
        }
        return false;
    }
}
