/*
 * Dialog handler that shows the virtual keyboard layout. It stores no preference, so the notice
 * can appear again later.
 */
package game.player.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class VirtualKeyboardViewShowListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public VirtualKeyboardViewShowListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.keyboardLayout.setVisibility(View.VISIBLE);
    }
}
