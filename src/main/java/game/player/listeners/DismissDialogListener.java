/*
 * Dialog button handler whose only action is dismissing the dialog, for any button.
 */
package game.player.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
