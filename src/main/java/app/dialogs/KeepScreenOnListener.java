/*
 * Handles taps on the keep-screen-on icon in the extraction progress dialog by calling the
 * activity's toggleKeepScreenOn with false.
 */
package app.dialogs;

import android.view.View;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class KeepScreenOnListener implements View.OnClickListener {

    public final AddLocalGameActivity activity;

    public KeepScreenOnListener(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int initState = AddLocalGameActivity.INIT_STATE;
        activity.toggleKeepScreenOn(false);
    }
}
