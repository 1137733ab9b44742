/*
 * Dialog button handler that simply closes its dialog, whichever button was pressed.
 */
package app.setting.callbacks;

import android.content.DialogInterface;

public final class AlertDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
