/*
 * Reconciles the device ID stored in a file through DeviceId with the copy cached under
 * DEVICE_UUID, then makes sure both exist. A fixed rejected value counts as absent in either
 * place, and the file is deleted when it holds it. A cached value fills a missing file. If neither
 * source has an ID, DeviceId.getDeviceId supplies one and it is cached. finishedTasks is
 * incremented only when no exception reaches the outer catch.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.module.common.SplashActivity;

import app.util.DeviceId;
import app.util.LoginPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public final class UuidInitTask implements Runnable {

    private final SplashActivity activity;

    public UuidInitTask(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {

            final Context context = activity.getApplicationContext();
            String stored = DeviceId.readDeviceId(context);
            String uuID = LoginPrefs.getString("DEVICE_UUID", null);
            if (!TextUtils.isEmpty(stored)) {
                // Matching the rejected value, ignoring case, deletes the file and clears the
                // local copy so that a new ID is produced below.
                if (stored.equalsIgnoreCase("6024a02ea5577bcb6442a70d0bfa791935839db3")) {
                    File file = DeviceId.getDeviceFile(activity.context);
                    file.delete();
                    stored = null;
                }
            }
            if (!TextUtils.isEmpty(uuID)) {
                if (uuID.equalsIgnoreCase("6024a02ea5577bcb6442a70d0bfa791935839db3")) {
                    uuID = null;
                }
            }

            // Only a cached value paired with an empty file value gets written to the file; for
            // example, cached "abc" with no file writes "abc" and uses it. A write failure is only
            // printed, and stored still takes the cached value.
            if (!TextUtils.isEmpty(uuID) && TextUtils.isEmpty(stored)) {
                if (!uuID.equals(stored)) {
                    if (TextUtils.isEmpty(stored)) {
                        if (!TextUtils.isEmpty(uuID)) {
                            final File file = DeviceId.getDeviceFile(context);
                            try (FileOutputStream stream = new FileOutputStream(file);
                                 OutputStreamWriter writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8)) {
                                writer.write(uuID);
                            } catch (final IOException iex) {iex.printStackTrace();}
                            stored = uuID;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(stored)) {
                stored = DeviceId.getDeviceId(context);
            }
            // The cache is written only when it was empty or rejected, using the file value or the
            // newly generated one; it goes to the default SharedPreferences of the application
            // instance.
            if (TextUtils.isEmpty(uuID)) {
                SharedPreferences.Editor cached = PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance).edit();
                cached.putString("DEVICE_UUID", stored);
                cached.apply();
            }

            activity.finishedTasks++;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
