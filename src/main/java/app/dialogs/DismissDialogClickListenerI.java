/*
 * Dialog button handler that only dismisses its dialog, whichever button index is passed.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissDialogClickListenerI implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
