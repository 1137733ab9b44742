/*
 * Handles a dialog button click by doing nothing, so only the dialog's own close-on-click takes
 * effect.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
