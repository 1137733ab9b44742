package app.dialogs;

import android.content.DialogInterface;

/** The {@link android.content.DialogInterface.OnClickListener} that dismisses the dialog. */
public final class DismissErrorListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the dialog; which button was pressed does not matter.
        dialog.dismiss();
    }
}
