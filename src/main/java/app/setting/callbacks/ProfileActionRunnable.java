/*
 * Runs the confirmed removal or duplication of the selected profile on the input control settings
 * screen. Removal deletes a non-default profile outright and sends a default one to the activity's
 * confirmation step. Duplication picks a free name of the form "name (n)", takes the next id from
 * the manager's counter and writes a copy of the original's JSON file under the new id and name.
 * It then loads that file, adds the result to the manager's list, selects it, repopulates the
 * spinner and refreshes the settings.
 */
package app.setting.callbacks;

import android.content.Context;

import com.ixlerio.app.core.FileUtils;
import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import profiles.InputControlProfileManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileActionRunnable implements Runnable {

    public final int action;
    public final InputControlSettingActivity activity;

    public ProfileActionRunnable(InputControlSettingActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = action;
        InputControlSettingActivity inputControlSettingActivity = activity;
        switch (i) {
            case 0:
                // selectedProfile is dereferenced without a check; InputControlActionListener
                // posts this runnable only when a profile is selected.
                if (inputControlSettingActivity.defaultProfileIds.contains(inputControlSettingActivity.selectedProfile.id)) {
                    inputControlSettingActivity.confirmRemoveProfile(0, true);
                    return;
                } else {
                    inputControlSettingActivity.deleteSelectedProfile();
                    return;
                }
            default:
                InputControlProfileManager profileManager = inputControlSettingActivity.profileManager;
                InputControlProfile inputControlProfile = inputControlSettingActivity.selectedProfile;
                profileManager.getClass();
                int i2 = 1;
                // Find the first "name (n)" not used by an existing profile
                while (true) {
                    // With "Pad (1)" and "Pad (2)" already taken, duplicating "Pad" tries 1, then
                    // 2, and settles on "Pad (3)".
                    String format = inputControlProfile.name + " (" + i2 + ")";
                    boolean z = false;
                    for (int i3 = 0; i3 < profileManager.profiles.size(); i3++) {
                        // Names are compared exactly and case-sensitively, and the scan keeps
                        // going after a match.
                        if (((InputControlProfile) profileManager.profiles.get(i3)).name.equals(format)) {
                            z = true;
                        }
                    }
                    if (!z) {
                        // The counter is bumped before the file is written, so the id is used up
                        // even if the copy step fails.
                        int i4 = profileManager.profileCounter + 1;
                        profileManager.profileCounter = i4;
                        Context context = profileManager.context;
                        File profileFile = InputControlProfile.getProfileFile(context, i4);
                        try {
                            JSONObject jSONObject = new JSONObject(FileUtils.readString(InputControlProfile.getProfileFile(context, inputControlProfile.id)));
                            // Only id and name are rewritten; every other key of the original JSON
                            // carries over to the copy.
                            jSONObject.put("id", i4);
                            jSONObject.put("name", format);
                            // The template key is not carried into the copy.
                            if (jSONObject.has("template")) {
                                jSONObject.remove("template");
                            }
                            FileUtils.writeString(profileFile, jSONObject.toString());
                        } catch (JSONException e) {
                        }
                        // The new profile is loaded back from the written file rather than built
                        // in memory, so the listed entry matches what is on disk.
                        InputControlProfile inputControlProfile2 = InputControlProfileManager.load(context, profileFile);
                        profileManager.profiles.add(inputControlProfile2);
                        inputControlSettingActivity.selectedProfile = inputControlProfile2;
                        inputControlSettingActivity.populateProfileSpinner(inputControlSettingActivity.profileSpinner);
                        inputControlSettingActivity.settingsRefresher.run();
                        return;
                    }
                    i2++;
                }
        }
    }
}
