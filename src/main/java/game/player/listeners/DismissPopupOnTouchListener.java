package game.player.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class DismissPopupOnTouchListener implements View.OnTouchListener {
    public final GamePlayerWebViewActivity activity;

    public DismissPopupOnTouchListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        GamePlayerWebViewActivity activity = this.activity;
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            // Nulled after dismissing so later touches skip it; returning false lets the touch
            // reach the view.
            activity.popupWindow = null;
        }
        return false;
    }
}
