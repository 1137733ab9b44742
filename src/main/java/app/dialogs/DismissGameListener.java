package app.dialogs;

import android.content.DialogInterface;

/** A {@link DialogInterface.OnClickListener} that will just dismiss the dialog. */
public final class DismissGameListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog and ignores which button was pressed.
        dialog.dismiss();
    }
}
