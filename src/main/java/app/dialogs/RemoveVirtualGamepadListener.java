/*
 * After removal is confirmed, deletes the virtual gamepad profile at a stored position. The
 * adapter then re-sorts the list and sets its default selection.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.SetVirtualGamepadActivity;

// 删除虚拟手柄
public final class RemoveVirtualGamepadListener implements DialogInterface.OnClickListener {
    public final SetVirtualGamepadActivity activity;
    /**
     * Index into gamepadProfiles, fixed when the confirm dialog was built.
     */
    public final int position;

    public RemoveVirtualGamepadListener(SetVirtualGamepadActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The profile is removed before sorting and default selection, so both steps see the
        // shortened list.
        activity.gamepadProfiles.remove(position);
        activity.adapter.sort(activity.gamepadProfiles);
        activity.adapter.setDefaultSelect(activity.gamepadProfiles);
    }
}
