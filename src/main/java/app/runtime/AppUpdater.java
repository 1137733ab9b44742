/*
 * Holds the state shared by one app update check: the context used to show results, the parsed
 * JSON reply, whether results should be reported to the user, and an APK download path.
 * UpdateCheckTask gathers the request fields and starts UpdateRequestThread. That thread stores
 * the reply in updateInfo and posts its status code to handler. UpdateHandler runs on the main
 * looper, opens DialogUpdateActivity for code 1, shows toasts for other codes only when
 * manualCheck is set, and then clears GlobalState.updateCheckScheduled.
 */
package app.runtime;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixlerio.app.R;
import com.ixlerio.app.module.common.DialogUpdateActivity;

import app.state.GlobalState;
import app.util.ToastPoster;

import java.io.File;

import org.json.JSONObject;

public final class AppUpdater {
    public final Context context;
    public final UpdateHandler handler;
    /**
     * Only when this is true do codes other than 1 produce a toast; it starts false.
     */
    public boolean manualCheck;
    /**
     * Stays null when external storage is not mounted.
     */
    public String apkPath;
    public JSONObject updateInfo;

    public AppUpdater(Context context) {
        this.manualCheck = false;
        // This handler is never kept, so no message reaches it.
        new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                int what = msg.what;
                AppUpdater updater = AppUpdater.this;
                if (what == 1) {
                    throw null;
                }
                if (what == 2) {
                    File file = new File(updater.apkPath);
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse("file://" + file.toString()),
                                "application/vnd.android.package-archive");
                        updater.context.startActivity(intent);
                    }
                }
            }
        };
        // The main looper makes handleMessage run on the UI thread even though UpdateRequestThread
        // sends from a background thread.
        this.handler = new UpdateHandler(this, Looper.getMainLooper());
        this.context = context;
        if (Environment.getExternalStorageState().equals("mounted")) {
            // The path is the app name plus ".apk" inside the "download" folder of external
            // storage.
            this.apkPath = Environment.getExternalStorageDirectory() + "/download" + "/" + context.getString(com.wang.avi.R.string.app_name) + ".apk";
        }
    }

    public final class UpdateHandler extends Handler {
        public final AppUpdater updater;

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 2 means the installed version is already the newest. Any other code except 1 is
            // treated as a failure and shown with its number, for example "..., code: 0".
            if (msg.what != 1) {
                if (msg.what == 2) {
                    if (updater.manualCheck) {
                        Context context = updater.context;
                        ToastPoster.showShortToast(context.getString(R.string.update_is_newest, context.getString(com.wang.avi.R.string.app_name)));
                    }
                } else if (updater.manualCheck) {
                    ToastPoster.showShortToast(updater.context.getString(R.string.update_result_fail) + ", code: " + msg.what);
                }
            } else {
                AppUpdater appUpdater = updater;
                Intent intent = new Intent(appUpdater.context, DialogUpdateActivity.class);
                // updateInfo must already hold the reply; UpdateRequestThread assigns it before
                // sending code 1, and the whole JSON travels as the "jsonString" extra.
                intent.putExtra("jsonString", appUpdater.updateInfo.toString());
                // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appUpdater.context.startActivity(intent);
            }
            // updateCheckScheduled is cleared after every handled result, whatever its code.
            GlobalState.updateCheckScheduled = false;
        }

        public UpdateHandler(AppUpdater updater, Looper looper) {
            super(looper);
            this.updater = updater;
        }
    }
}
