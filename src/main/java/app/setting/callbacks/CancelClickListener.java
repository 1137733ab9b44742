/*
 * Dialog button callback that dismisses the clicked dialog and ignores which button it was.
 */
package app.setting.callbacks;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
