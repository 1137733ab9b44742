package game.player.listeners;

import android.content.DialogInterface;

/**
 * Closes the notice for any button; which is ignored.
 */
public final class DismissNoticeDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
