package app.dialogs;

import android.content.DialogInterface;

/** The {@link DialogInterface.OnClickListener} that dismisses the dialog. */
public final class DismissRestoreListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Simply closes the dialog, whatever the button index.
        dialog.dismiss();
    }
}
