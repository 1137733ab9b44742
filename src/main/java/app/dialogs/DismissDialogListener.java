package app.dialogs;

import android.content.DialogInterface;

/** The {@link android.content.DialogInterface.OnClickListener} that dismisses the dialog. */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the dialog; the button index is not used.
        dialog.dismiss();
    }
}
