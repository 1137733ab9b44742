package game.player.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ToggleKeyboardOnClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ToggleKeyboardOnClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GamePlayerWebViewActivity activity = this.activity;
        activity.prepareLayout(activity.numpadLayout);
        boolean disableCheat = activity.gameEntity.isDisableCheat();
        // Unless cheats are disabled, a down (0) and up (1) of key code 8, KEYCODE_1, go to the
        // game before the toggle.
        if (!disableCheat) {
            activity.inputConnection.sendKeyEvent(new KeyEvent(0, 8));
            activity.inputConnection.sendKeyEvent(new KeyEvent(1, 8));
        }
        int visibility = activity.numpadLayout.getVisibility();
        // 0 is VISIBLE and 4 INVISIBLE, so a hidden numpad keeps its layout space.
        activity.numpadLayout.setVisibility(visibility == 0 ? 4 : 0);
    }
}
