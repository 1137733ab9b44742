package profiles;

import android.content.Context;

import com.ixlerio.app.core.FileUtils;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The input-control profile manager: lists the profile files, hands out new ids (profileCounter is
 * the highest id in use) and imports profiles from JSON.
 */
public class InputControlProfileManager {
    public final Context context;
    public ArrayList<InputControlProfile> profiles;
    public int profileCounter = 0;

    public InputControlProfileManager(Context context) {
        this.context = context;
    }

    /** Loads the profiles once before the player opens, so its profile picker finds them. */
    public void launch() {
        getProfiles();
    }

    /** The loaded list; the same list (and profile objects) on every call. */
    public ArrayList<InputControlProfile> getProfiles() {
        if (profiles == null) loadProfiles();
        return profiles;
    }

    /** Reads every profile file again, ordered by id. */
    public ArrayList<InputControlProfile> loadProfiles() {
        ArrayList<InputControlProfile> list = new ArrayList<>();
        File[] files = InputControlProfile.getProfileFile(context, 0).getParentFile().listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().endsWith(".icp")) continue;
                InputControlProfile profile = load(context, file);
                if (profile != null) list.add(profile);
            }
        }
        Collections.sort(list, new Comparator<InputControlProfile>() {
            @Override
            public int compare(InputControlProfile a, InputControlProfile b) {
                return Integer.compare(a.id, b.id);
            }
        });
        profileCounter = 0;
        for (InputControlProfile profile : list) profileCounter = Math.max(profileCounter, profile.id);
        profiles = list;
        return list;
    }

    /** Stores the JSON as a new profile with the next id; null if it is not a profile. */
    public InputControlProfile importProfile(JSONObject data) {
        if (!data.has("name")) return null;
        ArrayList<InputControlProfile> list = getProfiles();
        InputControlProfile profile = new InputControlProfile(context, ++profileCounter);
        profile.readFrom(data);
        profile.save();
        list.add(profile);
        return profile;
    }

    public static InputControlProfile load(Context context, File file) {
        try {
            JSONObject data = new JSONObject(FileUtils.readString(file));
            InputControlProfile profile = new InputControlProfile(context, data.getInt("id"));
            profile.readFrom(data);
            return profile;
        } catch (JSONException e) {
            return null;
        }
    }
}
