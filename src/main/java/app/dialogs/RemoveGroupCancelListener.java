/*
 * Cancel handler for the remove-group confirmation; it dismisses the dialog without touching the
 * patch group list.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class RemoveGroupCancelListener implements DialogInterface.OnClickListener {

    public RemoveGroupCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
