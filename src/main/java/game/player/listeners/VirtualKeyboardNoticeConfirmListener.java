/*
 * Handles the confirm button of the virtual keyboard notice. It saves the do-not-show-again flag
 * as true, then makes the keyboard layout visible.
 */
package game.player.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import app.util.LoginPrefs;

public final class VirtualKeyboardNoticeConfirmListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public VirtualKeyboardNoticeConfirmListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is written before the keyboard is shown, whichever button index arrives.
        LoginPrefs.putBoolean("DO_NOT_SHOW_AGAIN_VIRTUAL_KEYBOARD_NOTICE", true);
        activity.keyboardLayout.setVisibility(View.VISIBLE);
    }
}
