/*
 * Handles taps and long presses on SetVirtualGamepadActivity's list of gamepad profiles. A tap
 * opens an options dialog whose labels come from an array resource. The chosen index and the
 * tapped position go to SetVirtualGamepadOptionListener, while Cancel only dismisses. A long press
 * finds the profile file for the item's profile id. If the file exists it opens
 * ControlsEditorActivity for that profile; otherwise it shows a long toast.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.SetVirtualGamepadActivity;
import com.ixlerio.app.module.setting.inputcontrol.ControlsEditorActivity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import com.ixlerio.app.entity.game.InputControlProfileEntity;
import app.library.recycler.ItemClickAdapter;
import app.util.ResourceUtils;
import app.util.ToastPoster;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 虚拟手柄点击事件
public final class SetVirtualGamepadItemListener implements ItemClickAdapter.OnItemLongClickListener, ItemClickAdapter.OnItemClickListener {
    /**
     * Both handlers read gamepadProfiles from this activity, so click positions must index that
     * list.
     */
    public final SetVirtualGamepadActivity activity;

    public SetVirtualGamepadItemListener(SetVirtualGamepadActivity activity) {
        this.activity = activity;
    }

    // 点击某项虚拟手柄
    @Override
    public void onItemClick(int position, ItemClickAdapter.ItemHolder holder) {
        // The order of the option labels must match the indexes SetVirtualGamepadOptionListener
        // checks: 0 edits and 1 removes.
        String patchBts[] = ResourceUtils.getStringArray(activity.activity, R.array.patch_group_operation);
        List<String> patchBtList = new ArrayList<String>();
        InputControlProfileEntity dataBean = activity.gamepadProfiles.get(position);
        // The device default dialog theme is applied through a ContextThemeWrapper around the
        // activity's activity field.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activity, android.R.style.Theme_DeviceDefault_Dialog));
        builder.setItems(patchBts, new SetVirtualGamepadOptionListener(activity, position));
        builder.setNegativeButton(activity.getString(R.string.cancel), new DismissDialogClickListenerD());
        builder.show();
    }

    // 长按
    @Override
    public void onItemLongClick(int position, ItemClickAdapter.ItemHolder holder) {
        int profileIdAtPosition = activity.gamepadProfiles.get(position).profileId;
        // The file is checked before launching. If it is missing, only a long toast appears and no
        // editor opens.
        File file = InputControlProfile.getProfileFile(activity.activity, profileIdAtPosition);
        if (!file.exists()) {
            ToastPoster.showLongToastRes(R.string.input_control_profile_no_longer_exists);
        } else {
            Intent intent = new Intent(activity.activity, ControlsEditorActivity.class);
            // The editor receives the profile id under the "profile_id" extra.
            intent.putExtra("profile_id", profileIdAtPosition);
            activity.startActivity(intent);
        }
    }
}
