/*
 * Dismisses the dialog it is attached to when any of its buttons is pressed.
 */
package app.setting.callbacks;

import android.content.DialogInterface;

public final class WarningDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
