/*
 * Receives the text entered in the profile name prompt opened by InputControlActionListener and
 * either creates a new profile or renames the selected one, then repopulates the profile spinner.
 */
package app.setting.callbacks;

import com.ixlerio.app.core.Callback;
import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import profiles.InputControlProfileManager;

public final class ProfileNameCallback implements Callback {

    public final int action;
    public final InputControlSettingActivity activity;

    public ProfileNameCallback(InputControlSettingActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    // Action 0 creates a new profile with the given name, otherwise the selected profile is renamed.
    @Override
    public final void call(Object obj) {
        int i = action;
        InputControlSettingActivity tmp = activity;
        switch (i) {
            case 0:
                String name = (String) obj;
                InputControlProfileManager settingManager = tmp.profileManager;
                // The pre-increment takes the next id from the manager's counter, so a counter of
                // 4 gives the new profile id 5 and leaves the counter at 5.
                InputControlProfile inputControlProfile = new InputControlProfile(settingManager.context, ++settingManager.profileCounter);
                inputControlProfile.name = name;
                inputControlProfile.save();
                settingManager.profiles.add(inputControlProfile);
                tmp.selectedProfile = inputControlProfile;
                tmp.populateProfileSpinner(tmp.profileSpinner);
                // Creation also switches the selection and runs settingsRefresher; the rename
                // branch does neither.
                tmp.settingsRefresher.run();
                return;
            default:
                String name2 = (String) obj;
                // Renaming changes the selected profile in place and saves it, taking no new id
                // from the counter.
                tmp.selectedProfile.name = name2;
                tmp.selectedProfile.save();
                tmp.populateProfileSpinner(tmp.profileSpinner);
                return;
        }
    }
}
