/*
 * Recognition runs on a background thread. The activity's gesture library scores the overlay's
 * current gesture, and each prediction scoring above activity.predictionThreshold is formatted
 * with the gesture_similar string. A runnable posted to the UI thread then clears the overlay and
 * shows either a non-cancelable dialog listing the matches or a no-match toast.
 */
package app.setting.callbacks;

import android.app.AlertDialog;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.ixlerio.app.R;
import com.ixlerio.app.module.setting.GestureActivity;

import java.util.ArrayList;

/**
 * 手势识别任务：在后台线程中识别画布上的手势，然后在 UI 线程中显示得分高于阈值的结果，
 * 或提示没有匹配的手势。
 */
public final class GestureRecognizeTask implements Runnable {

    public final GestureActivity activity;
    public final GestureOverlayView view;

    public GestureRecognizeTask(GestureActivity activity, GestureOverlayView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        GestureLibrary library = activity.gestureLibrary;
        // The gesture is read here, before the UI runnable clears the overlay.
        ArrayList<Prediction> predictions = library.recognize(view.getGesture());

        final StringBuilder sb = new StringBuilder();
        // gestureDescs serves only as the non-empty test on the UI thread, and sb carries the text
        // that is shown.
        final ArrayList<String> gestureDescs = new ArrayList<>();
        for (Prediction prediction : predictions) {
            // The comparison is strict, so a score equal to the threshold is dropped.
            if (prediction.score > activity.predictionThreshold) {
                // Each prediction name is parsed as a decimal index into activity.gestureNames; a
                // name that is not a number throws NumberFormatException on this thread.
                gestureDescs.add(activity.getString(R.string.gesture_similar,
                        activity.gestureNames[Integer.parseInt(prediction.name)],
                        String.valueOf(prediction.score)));
                sb.append(activity.getString(R.string.gesture_similar,
                        activity.gestureNames[Integer.parseInt(prediction.name)],
                        String.valueOf(prediction.score))).append("\n");
            }
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 清空画布后展示结果弹窗或「无匹配」Toast
                view.clear(true);
                if (gestureDescs.size() > 0) {
                    ContextThemeWrapper wrapped = new ContextThemeWrapper(
                            activity,
                            android.R.style.Theme_DeviceDefault_Dialog);
                    // trim drops the newline appended after the last line. Because the dialog
                    // cannot be cancelled, its OK button is the only way out; NoOpClickListener
                    // does nothing, and AlertDialog buttons dismiss the dialog themselves.
                    new AlertDialog.Builder(wrapped)
                            .setCancelable(false)
                            .setMessage(sb.toString().trim())
                            .setPositiveButton(com.ixlerio.im.R.string.ok, new NoOpClickListener())
                            .show();
                } else {
                    Toast.makeText(activity,
                            R.string.gesture_no_match,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
