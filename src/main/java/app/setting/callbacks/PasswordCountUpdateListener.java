/*
 * Dialog button handler that refreshes the notebook title with the current size of the shared
 * static password list.
 */
package app.setting.callbacks;

import android.content.DialogInterface;

import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;

public final class PasswordCountUpdateListener implements DialogInterface.OnClickListener {

    public final SetPasswordNotebookActivity activity;

    public PasswordCountUpdateListener(SetPasswordNotebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The size is read at click time, so it reflects changes made while the dialog was open.
        int i2 = SetPasswordNotebookActivity.passwords.size();
        activity.updateTitleCount(i2);
    }
}
