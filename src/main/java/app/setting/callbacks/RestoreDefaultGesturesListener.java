/*
 * Restores defaults by copying every entry of the bundled R.raw.gestures library into the gestures
 * file under the app's external files directory. It then removes the five gesture preference keys
 * and re-runs activity.init(). The target library is never loaded, so each save writes only the
 * gestures added here and replaces what the file held before.
 */
package app.setting.callbacks;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.preference.PreferenceManager;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.module.setting.GestureSettingActivity;

import java.io.File;
import java.util.Iterator;

/**
 * 恢复默认手势设置按钮的点击回调：把 {@code R.raw.gestures} 中的默认手势写入手势库文件，
 * 清除手势相关偏好，然后重新初始化页面。
 */
public final class RestoreDefaultGesturesListener implements DialogInterface.OnClickListener {

    public final GestureSettingActivity activity;

    public RestoreDefaultGesturesListener(GestureSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GestureLibrary gestureLibrary = GestureLibraries.fromFile(
                new File(activity.getExternalFilesDir(null) + "/gestures"));
        GestureLibrary restoreLibrary = GestureLibraries.fromRawResource(activity.getApplicationContext(),
                R.raw.gestures);
        if (restoreLibrary.load()) {
            Iterator<String> iter = restoreLibrary.getGestureEntries().iterator();
            while (iter.hasNext()) {
                String name = iter.next();
                // One name can map to several gestures; each is added under that same name, and
                // save runs after every addition.
                for (Gesture gesture : restoreLibrary.getGestures(name)) {
                    gestureLibrary.addGesture(name, gesture);
                    gestureLibrary.save();
                }
            }
        }
        clearGestureSettingsPreference();
        activity.init();
    }

    private void clearGestureSettingsPreference() {
        // These five keys are removed from the default SharedPreferences, and apply writes the
        // change asynchronously.
        final String[] adcKey = new String[]{"GESTURE_ON", "GESTURE_PREDICTION_THRESHOLD",
                "GESTURE_DRAW_DURATION", "GESTURE_RECOGNIZE_DELAY", "GESTURE_DRAW_INTERVAL"};
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance).edit();
        for (String s : adcKey) {
            editor.remove(s);
        }
        editor.apply();
    }
}
