/*
 * Acts on the option picked for one gamepad profile. Index 0 opens AddVirtualGamepadActivity for
 * the profile at the stored position, and index 1 asks for confirmation before
 * RemoveVirtualGamepadListener deletes it. Any other index does nothing.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.entity.game.InputControlProfileEntity;
import com.ixlerio.app.module.home.game.local.AddVirtualGamepadActivity;
import com.ixlerio.app.module.home.game.local.SetVirtualGamepadActivity;
import com.ixlerio.im.R;

// 虚拟手柄 操作弹出项
public final class SetVirtualGamepadOptionListener implements DialogInterface.OnClickListener {
    public final SetVirtualGamepadActivity activity;
    public final int position;

    public SetVirtualGamepadOptionListener(SetVirtualGamepadActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // 虚拟手柄 编辑
            InputControlProfileEntity dataBean = activity.gamepadProfiles.get(position);
            // The list's current size is passed along with the profile and its position.
            AddVirtualGamepadActivity.start(activity, dataBean, position, activity.gamepadProfiles.size());
        } else if (which == 1) {
            // This confirm dialog takes AppTheme from the im module's R class, while its strings
            // come from the app module's R.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activity, R.style.AppTheme));
            builder.setTitle(com.ixlerio.app.R.string.notice_title);
            builder.setMessage(com.ixlerio.app.R.string.remove_virtual_gamepad_msg);
            builder.setPositiveButton(com.ixlerio.app.R.string.remove, new RemoveVirtualGamepadListener(activity,position));
            builder.setNegativeButton(com.ixlerio.app.R.string.cancel, new DismissDialogClickListenerH());
            builder.show();
        }
    }

}
