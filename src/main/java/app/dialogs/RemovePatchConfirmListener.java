/*
 * Reacts to a choice in the patch options list by asking for confirmation before removal. The
 * Remove button of that confirmation hands the same position to RemovePatchListener, while Cancel
 * only dismisses.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.module.home.game.local.SetPatchesActivity;
import com.ixlerio.im.R;

public final class RemovePatchConfirmListener implements DialogInterface.OnClickListener {
    public final SetPatchesActivity activity;
    public final int position;

    public RemovePatchConfirmListener(SetPatchesActivity activity,int position) {
        this.activity = activity;
        this.position=position;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen item in the options array. Only index 0 is handled; any
        // other choice does nothing.
        switch (which) {
            case 0:
                // Remove
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activity, R.style.AppTheme));
                builder.setTitle(com.ixlerio.app.R.string.notice_title);
                builder.setMessage(com.ixlerio.app.R.string.remove_patch_msg);
                builder.setPositiveButton(com.ixlerio.app.R.string.remove, new RemovePatchListener(activity, this.position));
                builder.setNegativeButton(com.ixlerio.app.R.string.cancel, new DismissCancelListener());
                builder.show();
                break;
        }
    }
}
