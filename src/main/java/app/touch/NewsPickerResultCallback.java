package app.touch;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ixlerio.app.module.home.node.AddNodeNewsActivity;
import com.luck.picture.lib.basic.PictureSelector;

/**
 * Receives the picker's result for AddNodeNewsActivity and, when it is OK, hands the chosen media
 * to the activity's setMediaList through ShowNewsMediaRunnable.
 */
public final class NewsPickerResultCallback implements ActivityResultCallback {
    public final AddNodeNewsActivity activity;

    public NewsPickerResultCallback(AddNodeNewsActivity addNodeNewsActivity) {
        this.activity = addNodeNewsActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        AddNodeNewsActivity addNodeNewsActivity = this.activity;
        // The callback's object is cast to ActivityResult, so it must be registered with a
        // contract that yields one.
        ActivityResult activityResult = (ActivityResult) obj;
        // A cancelled or other result leaves the current media list
        // untouched.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // PictureSelector reads the chosen entries from the result intent; runOnUiThread makes
            // sure the list update runs on the UI thread.
            addNodeNewsActivity.runOnUiThread(new ShowNewsMediaRunnable(addNodeNewsActivity, PictureSelector.obtainSelectorList(activityResult.getData())));
        }
    }
}
