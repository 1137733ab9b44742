package app.dialogs;

import android.content.DialogInterface;

/** The {@link DialogInterface.OnClickListener} that dismiss the dialog. */
public final class DismissButtonListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the dialog regardless of which button was pressed.
        dialog.dismiss();
    }
}
