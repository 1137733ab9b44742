/*
 * Background thread that sends the update check through MultipartUploader and turns the reply into
 * a message for AppUpdater's main-looper handler. A parsed reply is stored in updateInfo before
 * its status is posted, so the handler can read it when it opens the update dialog. Non-200 codes
 * and bodies that fail to parse take the failure path.
 */
package app.runtime;

import android.os.Message;

import app.state.GlobalState;
import app.util.MultipartUploader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateRequestThread extends Thread {
    public final AppUpdater updater;
    public final String url;
    public final HashMap params;
    public final HashMap headers;

    public UpdateRequestThread(AppUpdater updater, String str, HashMap map, HashMap map2) {
        this.updater = updater;
        this.url = str;
        this.params = map;
        this.headers = map2;
    }

    @Override
    public final void run() {
        String str = this.url;
        HashMap map = this.params;
        MultipartUploader.post(str, map, this.headers, new MultipartUploader.UploadCallback() {
            @Override
            public final void onProgress() {
            }

            @Override
            public final void onResponse(int code, String body) {
                // A 200 response with a JSON body sends its "s" value as what. A missing "s" field gives
                // what 0, which the handler treats as a failure code.
                if (code == 200) {
                    try {
                        updater.updateInfo = new JSONObject(body);
                        Message message = new Message();
                        message.what = updater.updateInfo.optInt("s");
                        updater.handler.sendMessage(message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Any failure clears updateCheckScheduled; failures other than 404 also send what 0.
                GlobalState.updateCheckScheduled = false;
                // A 404 sends no message, so no toast appears even for a manual check, while the
                // scheduled flag is still cleared.
                if (code != 404) {
                    Message failure = new Message();
                    failure.what = 0;
                    updater.handler.sendMessage(failure);
                }
            }
        });
    }
}
