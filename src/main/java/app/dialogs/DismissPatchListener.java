/*
 * Dismisses the dialog on any button. PatchItemActionListener sets it as the Cancel button of the
 * patch options list.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissPatchListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
