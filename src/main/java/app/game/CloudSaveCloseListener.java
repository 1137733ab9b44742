/*
 * Click listener that closes the cloud save dialog activity it holds, whichever view was clicked.
 */
package app.game;

import android.view.View;

import com.ixlerio.app.module.game.UserCloudSaveDialogActivity;

public final class CloudSaveCloseListener implements View.OnClickListener {
    public final UserCloudSaveDialogActivity activity;

    public CloudSaveCloseListener(UserCloudSaveDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
