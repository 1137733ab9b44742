/*
 * Dialog click handler whose only job is to dismiss the dialog it is attached to.
 */
package app.setting.callbacks;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
