package app.dialogs;

import android.content.DialogInterface;

/** The {@link DialogInterface.OnClickListener} which just dismisses the dialog. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismisses whichever button was pressed; the button index is ignored.
        dialog.dismiss();
    }
}
