/*
 * Cancel handler for the patch group operations menu; it only dismisses the dialog and ignores the
 * button index.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class PatchOperationCancelListener implements DialogInterface.OnClickListener {

    public PatchOperationCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
