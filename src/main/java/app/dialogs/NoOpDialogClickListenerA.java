/*
 * Dialog click handler whose onClick ignores both the dialog and the button index.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class NoOpDialogClickListenerA implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
