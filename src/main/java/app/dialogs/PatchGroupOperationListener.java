/*
 * Runs the operation picked from a patch group's menu. Index 0 launches AddPatchGroupActivity with
 * the save path, the group, its position and the current group count. Index 1 shows a confirmation
 * whose Remove button hands the position to PatchGroupRemoveListener. Any other index does
 * nothing.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.module.home.game.local.AddPatchGroupActivity;
import com.ixlerio.app.module.home.game.local.SetPatchGroupsActivity;
import com.ixlerio.im.R;

public final class PatchGroupOperationListener implements DialogInterface.OnClickListener {

    public final SetPatchGroupsActivity activity;
    public final int position;

    public PatchGroupOperationListener(SetPatchGroupsActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int position = this.position;
        final SetPatchGroupsActivity a = activity;
        if (which == 0) {
            AddPatchGroupActivity.launch(a, a.savePath, a.patchGroups.get(position), position, a.patchGroups.size());
        } else if (which == 1) {
            // The dialog theme comes from one R class while the title, message and button texts
            // come from another.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(a.self, R.style.AppTheme));
            builder.setTitle(com.ixlerio.app.R.string.notice_title);
            builder.setMessage(com.ixlerio.app.R.string.remove_patch_group_msg);
            builder.setPositiveButton(com.ixlerio.app.R.string.remove, new PatchGroupRemoveListener(a, position));
            builder.setNegativeButton(com.ixlerio.app.R.string.cancel, new RemoveGroupCancelListener());
            builder.show();
        }
    }
}
