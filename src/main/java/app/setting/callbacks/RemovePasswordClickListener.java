/*
 * Confirms removal of one notebook entry: it removes the entry at the stored index from the shared
 * static list, then refreshes the adapter, rewrites the password file and updates the title count.
 */
package app.setting.callbacks;

import android.content.DialogInterface;

import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;

public final class RemovePasswordClickListener implements DialogInterface.OnClickListener {

    public final SetPasswordNotebookActivity activity;
    public final int position;

    public RemovePasswordClickListener(SetPasswordNotebookActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = position;
        SetPasswordNotebookActivity setPasswordNotebookActivity = activity;
        // Removal is by index, so the stored position must still point at the same entry when the
        // user confirms.
        SetPasswordNotebookActivity.passwords.remove(i2);
        setPasswordNotebookActivity.adapter.notifyDataSetChanged();
        setPasswordNotebookActivity.writePasswordFile(false);
        // The count is taken after the removal, so a list of 5 entries shows 4.
        setPasswordNotebookActivity.updateTitleCount(SetPasswordNotebookActivity.passwords.size());
    }
}
