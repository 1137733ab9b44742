package app.dialogs;

import android.content.DialogInterface;

/** An all-purpose {@link DialogInterface.OnClickListener} that will just dismiss the dialog. */
public final class CloseDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the dialog, whichever button triggered the click.
        dialog.dismiss();
    }
}
