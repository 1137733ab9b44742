/*
 * Dialog button handler that plays the activity's cancel sound through a static helper and then
 * dismisses the dialog; the which index is ignored, so every button behaves the same.
 */
package game.player.listeners;

import android.content.DialogInterface;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ClearDialogListener implements DialogInterface.OnClickListener {
    
    private final GamePlayerWebViewActivity activity;

    public ClearDialogListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GamePlayerWebViewActivity.playCancelSound(activity);
        dialog.dismiss();
    }
}
