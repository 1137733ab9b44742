/*
 * Dialog button handler that only dismisses its dialog, whatever button index arrives.
 */
package game.player.listeners;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
