/*
 * Looks up a localized game name in a language file and writes it into the name field. It reads
 * `language/<code>.json` from a place chosen by `gameType`: a local file, the `IxleRio` asset
 * store, or an HTTP request. It then parses the text as a JSON object and takes the value whose
 * key equals `gameNameDefault`. The result and the end of loading are applied on the UI thread.
 */
package com.ixlerio.app.module.home.game.local;

import android.text.TextUtils;

import com.ixlerio.app.IxleRio;

import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import app.util.FileUtils2;

public final class LanguageLoadTask implements Runnable {

    public final AddLocalGameActivity activity;
    public final String languageCode;

    public LanguageLoadTask(AddLocalGameActivity activity, String languageCode) {
        this.activity = activity;
        this.languageCode = languageCode;
    }

    @Override
    public final void run() {
        String code = languageCode;
        String str = "language/" + code + ".json";
        String json = "";
        AddLocalGameActivity activity = this.activity;
        // Type 1 reads from the local game folder. Types 3 and 4 read from `getAopFile`, and type
        // 2 fetches over HTTP. For any other type `json` stays empty, so only the loading state is
        // cleared.
        if (activity.gameType == 1) {
            String path = activity.gamePath + "/" + str;
            if (FileUtils2.fileExists(path)) {
                json = FileUtils2.readFileText(path);
            }
        } else if (activity.gameType == 3 || activity.gameType == 4) {
            byte[] data = IxleRio.getInstance().getAopFile(str);
            if (data != null) {
                json = new String(data);
            }
        } else if (activity.gameType == 2) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(activity.gamePath + str).build();
            try {
                Response response = client.newCall(request).execute();
                try {
                    if (response.isSuccessful()) {
                        json = response.body().string();
                    }
                } finally {
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean found = false;
        String value = "";
        // A missing file, failed request or empty body skips parsing. A parse error is caught, so
        // `found` stays false either way.
        if (!TextUtils.isEmpty(json)) {
            try {
                // Blank out comment lines and NaN entries so the text parses as JSON
                String[] lines = json.split("\n");
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i].trim();
                    // Lines are trimmed before testing. For example, `  "x": NaN,` is blanked, as
                    // is any line starting with "//". A `NaN` on the last entry, with no trailing
                    // comma, is not caught.
                    if (line.startsWith("//") || line.endsWith("NaN,")) {
                        lines[i] = "";
                    }
                }
                StringBuilder sb = new StringBuilder();
                if (lines.length > 0) {
                    sb.append(lines[0]);
                    // Lines are rejoined with "\n" so the surviving text keeps its original line
                    // layout.
                    for (int i = 1; i < lines.length; i++) {
                        sb.append("\n").append(lines[i]);
                    }
                }
                String json2 = sb.toString();
                JSONObject root = new JSONObject(json2);
                Iterator<String> keyIterator = root.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    // The lookup matches the key to `gameNameDefault`, the default name recorded
                    // for the game. The loop stops at the first match.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(activity.gameNameDefault) && activity.gameNameDefault.equals(key)) {
                        value = root.optString(key, "");
                        break;
                    }
                }
                // A key that is present but mapped to an empty string is treated as not found.
                found = !TextUtils.isEmpty(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final boolean success = found;
        final String name = value;
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The name field is overwritten only on a match; loading is cleared in every case.
                if (success) {
                    activity.gameName = name;
                    activity.et_name.setText(name);
                }
                AddLocalGameActivity.setLoading2FromActivity(activity, false);
            }
        });
    }
}
