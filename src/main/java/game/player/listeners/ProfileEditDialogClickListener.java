/*
 * Handles the profile dialog's edit button. It applies and shows the current engine and profile,
 * updates the selected index, then opens ControlsEditorActivity for that engine.
 */
package game.player.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import com.ixlerio.app.module.setting.inputcontrol.ControlsEditorActivity;

public final class ProfileEditDialogClickListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ProfileEditDialogClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Applying and showing the profile come before the editor starts.
        activity.applyEngine(activity.lastEngine);
        activity.showProfile(activity.currentProfile);
        // The selected index is copied from activity.touchIndexY.
        activity.selectedProfileIndex = activity.touchIndexY;
        Intent intent = new Intent(activity.activityContext, ControlsEditorActivity.class);
        // The editor receives activity.lastEngine under the key profile_id.
        intent.putExtra("profile_id", activity.lastEngine);
        activity.startActivity(intent);
    }
}
