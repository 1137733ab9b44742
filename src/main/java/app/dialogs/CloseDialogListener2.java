/*
 * Dismisses the dialog it is attached to for any button, without looking at which button was
 * pressed.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class CloseDialogListener2 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
