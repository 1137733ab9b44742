/*
 * Dismisses the clicked dialog and ignores which button fired; it holds no state of its own.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class ExtractDismissListener implements DialogInterface.OnClickListener {

    public ExtractDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
