/*
 * One click handler shared by the buttons of the input control settings screen, with the stored
 * action code choosing what a click does. Every action except add and import first requires a
 * selected profile and otherwise shows a no-profile toast. Adding and renaming go through a name
 * prompt handled by ProfileNameCallback; duplicating and removing go through a confirmation
 * handled by ProfileActionRunnable. Import stores a DispatchCallback on the activity and launches
 * the system document picker, while export, edit and the default toggle act directly on the
 * activity's profile manager, spinner and default id list.
 */
package app.setting.callbacks;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Spinner;

import com.ixlerio.app.R;
import com.ixlerio.app.contentdialog.ContentDialog;
import com.ixlerio.app.core.AppUtils;
import com.ixlerio.app.core.DispatchCallback;
import com.ixlerio.app.core.FileUtils;
import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.module.setting.inputcontrol.ControlsEditorActivity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import app.prefs.UserConfigStore;
import app.util.FileUtils2;
import profiles.InputControlProfileManager;

import java.io.File;

public final class InputControlActionListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; it is fixed at construction, so each button needs its own
     * instance.
     */
    public final int action;
    public final InputControlSettingActivity activity;

    public InputControlActionListener(InputControlSettingActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    // Actions: 0 add, 1 rename, 2 duplicate, 3 remove, 4 import, 5 export, 6 edit, otherwise toggle default.
    @Override
    public final void onClick(View view) {
        int i = action;
        InputControlSettingActivity inputControlSettingActivity = activity;
        switch (i) {
            case 0:
                // A null initial text leaves the prompt blank for a new name; ProfileNameCallback
                // action 0 then creates the profile.
                ContentDialog.prompt(inputControlSettingActivity.context, R.string.profile_name, (String) null, new ProfileNameCallback(inputControlSettingActivity, 0));
                return;
            case 1:
                InputControlProfile inputControlProfile = inputControlSettingActivity.selectedProfile;
                if (inputControlProfile != null) {
                    // The prompt is prefilled with the current name, and ProfileNameCallback
                    // action 1 renames the selected profile.
                    ContentDialog.prompt(inputControlSettingActivity.context, R.string.profile_name, inputControlProfile.name, new ProfileNameCallback(inputControlSettingActivity, 1));
                    return;
                } else {
                    AppUtils.showToast(inputControlSettingActivity.context, R.string.no_profile_selected);
                    return;
                }
            case 2:
                if (inputControlSettingActivity.selectedProfile != null) {
                    // Action 1 takes ProfileActionRunnable's duplicate branch, which runs only if
                    // the user confirms.
                    ContentDialog.confirm(inputControlSettingActivity.context, R.string.do_you_want_to_duplicate_this_profile, new ProfileActionRunnable(inputControlSettingActivity, 1));
                    return;
                } else {
                    AppUtils.showToast(inputControlSettingActivity.context, R.string.no_profile_selected);
                    return;
                }
            case 3:
                if (inputControlSettingActivity.selectedProfile != null) {
                    // Action 0 takes ProfileActionRunnable's removal branch, which deletes the
                    // profile or asks again when it is a default one.
                    ContentDialog.confirm(inputControlSettingActivity.context, R.string.do_you_want_to_remove_this_profile, new ProfileActionRunnable(inputControlSettingActivity, 0));
                    return;
                } else {
                    AppUtils.showToast(inputControlSettingActivity.context, R.string.no_profile_selected);
                    return;
                }
            case 4:
                Spinner spinner = inputControlSettingActivity.profileSpinner;
                // startActivityForResult delivers the picked document to the activity under
                // request code 2, not to this listener, so the callback is left on the activity
                // for that later step.
                inputControlSettingActivity.importCallback = new DispatchCallback(spinner, 1, inputControlSettingActivity);
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                inputControlSettingActivity.startActivityForResult(intent, 2);
                return;
            case 5:
                InputControlProfile inputControlProfile2 = inputControlSettingActivity.selectedProfile;
                if (inputControlProfile2 != null) {
                    InputControlProfileManager settingManager = inputControlSettingActivity.profileManager;
                    settingManager.getClass();
                    File external = FileUtils2.getExternalRootDirectory();
                    // The export target is the external root plus
                    // inputcontrols/profiles/<name>.icp, so a profile named Pad goes to
                    // .../inputcontrols/profiles/Pad.icp.
                    File exportFile = new File(external, "inputcontrols/profiles/" + inputControlProfile2.name + ".icp");
                    Context context = settingManager.context;
                    FileUtils.copy(InputControlProfile.getProfileFile(context, inputControlProfile2.id), exportFile);
                    // Media scanning makes the exported file visible to other apps that browse
                    // shared storage.
                    MediaScannerConnection.scanFile(context, new String[]{exportFile.getAbsolutePath()}, null, null);
                    // Whether the file exists after the copy is the only success check; if it is
                    // missing, no toast is shown.
                    if (!exportFile.isFile()) {
                        exportFile = null;
                    }
                    if (exportFile != null) {
                        String path = exportFile.getPath();
                        AppUtils.showToast(inputControlSettingActivity.context, inputControlSettingActivity.context.getString(R.string.profile_exported_to) + " " + path);
                    }
                    return;
                }
                AppUtils.showToast(inputControlSettingActivity.context, R.string.no_profile_selected);
                return;
            case 6:
                if (inputControlSettingActivity.selectedProfile != null) {
                    // The editor receives just the profile id, in the profile_id extra.
                    Intent intent2 = new Intent(inputControlSettingActivity.context, ControlsEditorActivity.class);
                    intent2.putExtra("profile_id", inputControlSettingActivity.selectedProfile.id);
                    inputControlSettingActivity.startActivity(intent2);
                    return;
                }
                AppUtils.showToast(inputControlSettingActivity.context, R.string.no_profile_selected);
                return;
            default:
                if (inputControlSettingActivity.selectedProfile != null) {
                    // The spinner position is saved so the selection can be restored once the
                    // spinner has been repopulated below.
                    inputControlSettingActivity.spinnerPosition = inputControlSettingActivity.profileSpinner.getSelectedItemPosition();
                    if (inputControlSettingActivity.defaultProfileIds.contains(inputControlSettingActivity.selectedProfile.id)) {
                        // An id that is already a default is not removed here; the toggle hands
                        // off to the activity's confirmRemoveProfile instead.
                        inputControlSettingActivity.confirmRemoveProfile(R.string.set_default_profile, false);
                        return;
                    }
                    inputControlSettingActivity.defaultProfileIds.add(Integer.valueOf(inputControlSettingActivity.selectedProfile.id));
                    // Default ids are stored as one comma-separated string, so ids 3 and 7 become
                    // "3,7".
                    String join = TextUtils.join(",", inputControlSettingActivity.defaultProfileIds);
                    Context context2 = inputControlSettingActivity.context;
                    UserConfigStore.getInstance(context2).putStringValue(9, join);
                    inputControlSettingActivity.defaultButton.setText(R.string.unset_default_profile);
                    inputControlSettingActivity.populateProfileSpinner(inputControlSettingActivity.profileSpinner);
                    inputControlSettingActivity.settingsRefresher.run();
                    // The selection is restored only after the repopulate and refresh calls, using
                    // the position saved above.
                    inputControlSettingActivity.profileSpinner.setSelection(inputControlSettingActivity.spinnerPosition);
                    return;
                }
                AppUtils.showToast(inputControlSettingActivity.context, R.string.no_profile_selected);
                return;
        }
    }
}
