package app.dialogs;

import android.content.DialogInterface;

/** The {@link DialogInterface.OnClickListener} that will just dismiss the dialog when user cancels. */
public final class DismissCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Used as the cancel button of the patch removal confirmation.
        dialog.dismiss();
    }
}
