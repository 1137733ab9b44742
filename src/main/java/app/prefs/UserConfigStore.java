/*
 * A lazily created shared store over the private "user_config.ini" SharedPreferences. It reads and
 * writes values under PrefKeys names suffixed with "Global".
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserConfigStore {
    public final SharedPreferences prefs;

    public static UserConfigStore instance;

    public UserConfigStore(Context context) {
        prefs = context.getSharedPreferences("user_config.ini", Context.MODE_PRIVATE);
    }

    public static UserConfigStore getInstance(Context context) {
        // Later calls return the first instance and ignore their context.
        if (instance == null) {
            synchronized (UserConfigStore.class) {
                instance = new UserConfigStore(context);
            }
        }
        return instance;
    }

    public final String getStringValue(int type, String defaultValue) {
        // E.g. type 6 reads "APP_LANGUAGEGlobal"; an unknown type throws NullPointerException from
        // PrefKeys.
        return prefs.getString(PrefKeys.keyName(type).concat("Global"), defaultValue);
    }

    public final void putStringValue(int type, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PrefKeys.keyName(type).concat("Global"), value);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public final int getServerNodeId() {
        // Reads "SERVER_NODEGlobal" as an int, defaulting to 1. If putStringValue(5, ...) has
        // stored a string there, getInt throws ClassCastException.
        return prefs.getInt(PrefKeys.keyName(5).concat("Global"), 1);
    }
}
