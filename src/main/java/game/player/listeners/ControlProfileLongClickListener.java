/*
 * Handles a long press by offering the cached input control profiles in a single-choice dialog. If
 * no profiles exist, it shows a toast instead. Input controls are set up first when the activity
 * has none yet. Row taps, OK, cancel and edit each go to their own dialog listener, which shares
 * the activity's profile fields.
 */
package game.player.listeners;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import com.ixlerio.im.R;

import app.util.ToastPoster;

public final class ControlProfileLongClickListener implements View.OnLongClickListener {
    public final GamePlayerWebViewActivity activity;

    public ControlProfileLongClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(final View v) {
        // This runs before cachedNames is read, so the emptiness check sees whatever the setup
        // left in it.
        if (activity.inputControlsView == null) {
            activity.initInputControls();
        }
        // A null or empty name list gets a toast, and the method returns true with no dialog.
        if (activity.cachedNames == null || activity.cachedNames.length == 0) {
            ToastPoster.showLongToastRes(com.ixlerio.app.R.string.no_input_control_profile_available);
            return true;
        }
        // "ok" and "edit" come from the imported R. "cancel" and the toast text come from
        // com.ixlerio.app.R.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activityContext, android.R.style.Theme_DeviceDefault_Dialog));
        // The row marked as checked is activity.selectedProfileIndex.
        builder.setSingleChoiceItems(activity.cachedNames, activity.selectedProfileIndex, new ChooseOptionDialogListener(activity));
        builder.setPositiveButton(R.string.ok, new ApplyOptionsDialogListener(activity));
        builder.setNegativeButton(activity.getString(com.ixlerio.app.R.string.cancel), new DismissNoticeDialogListener());
        builder.setNeutralButton(R.string.edit, new ProfileEditDialogClickListener(activity));
        builder.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
