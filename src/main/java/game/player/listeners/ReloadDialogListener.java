/*
 * Dialog button handler that plays the activity's cancel sound and dismisses the dialog. It
 * reloads nothing itself and ignores which button was pressed.
 */
package game.player.listeners;

import android.content.DialogInterface;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ReloadDialogListener implements DialogInterface.OnClickListener {
    
    private final GamePlayerWebViewActivity activity;

    public ReloadDialogListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GamePlayerWebViewActivity.playCancelSound(activity);
        dialog.dismiss();
    }
}
