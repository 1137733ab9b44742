/*
 * Handles any dialog button by playing the activity's cancel sound and then dismissing the dialog,
 * whatever the value of which.
 */
package game.player.listeners;

import android.content.DialogInterface;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public DialogDismissClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The sound is started before the dismiss call.
        GamePlayerWebViewActivity.playCancelSound(activity);
        dialog.dismiss();
    }
}
