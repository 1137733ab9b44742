package app.touch;

import com.ixlerio.app.module.home.node.AddNodeNewsActivity;

import java.util.ArrayList;

/**
 * Runnable that gives the picked media list to setMediaList; NewsPickerResultCallback posts it
 * with runOnUiThread so the update runs on the UI thread.
 */
public final class ShowNewsMediaRunnable implements Runnable {
    public final AddNodeNewsActivity activity;
    public final ArrayList list;

    public ShowNewsMediaRunnable(AddNodeNewsActivity addNodeNewsActivity, ArrayList arrayList) {
        this.activity = addNodeNewsActivity;
        this.list = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.setMediaList(this.list);
    }
}
