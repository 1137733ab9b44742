/*
 * Dismisses the dialog whose button was clicked; the which argument is not used.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
