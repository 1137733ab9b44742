/*
 * Gathers the fields for an update check and starts an UpdateRequestThread that posts them to the
 * v2 update path under the configured base URL. The fields are the device UUID, brand, model, OS
 * release, version name and code, WebView major version, four stored UI preferences joined without
 * separators, and the local game count. The header map is sent empty.
 */
package app.runtime;

import android.os.Build;

import com.ixlerio.app.entity.game.LocalGameEntity;

import app.config.AppConstants;
import app.util.LoginPrefs;
import app.util.NetworkUtils;
import app.util.WebViewVersion;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.HashMap;

public final class UpdateCheckTask implements Runnable {
    public final AppUpdater updater;

    @Override
    public final void run() {
        AppUpdater updater = this.updater;
        String url = AppConstants.BASE_URL + "app/v2/update";
        HashMap params = new HashMap<>();
        params.put("di", LoginPrefs.getString("DEVICE_UUID", ""));
        params.put("b", Build.BRAND);
        params.put("m", Build.MODEL);
        params.put("o", Build.VERSION.RELEASE);
        params.put("v", NetworkUtils.getVersionName());
        params.put("co", "" + NetworkUtils.getVersionCode());
        params.put("w", "" + WebViewVersion.getChromeMajor(updater.context));
        params.put("u", "" + LoginPrefs.getInt("LIST_TYPE", 2) + LoginPrefs.getInt("DISPLAY_MODE", 1)
                + LoginPrefs.getInt("ICON_TYPE", 1) + LoginPrefs.getInt("ICON_CORNER", 10));
        StringBuilder countBuilder = new StringBuilder();
        Box box = BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class);
        long count = 0L;
        // If counting fails, the error is printed and the count goes out as 0.
        try (Query query = box.query().build()) {
            count = query.count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("n", countBuilder.append(count).append("").toString());
        HashMap headers = new HashMap<>();
        // The network call runs on a new thread, so run returns at once and the reply reaches
        // AppUpdater's handler later.
        new UpdateRequestThread(updater, url, params, headers).start();
    }

    public UpdateCheckTask(AppUpdater updater) {
        this.updater = updater;
    }
}
