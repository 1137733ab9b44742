/*
 * Switches the activity between landscape and portrait and rotates actionButtonH to match.
 */
package game.player.listeners;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class OrientationToggleListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public OrientationToggleListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Landscape turns to portrait and portrait to landscape; any other orientation changes
        // nothing.
        if (activity.activityContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The button is set upright for portrait and turned -90 degrees for landscape.
            activity.actionButtonH.setRotation(0.0f);
            // Requesting a fixed orientation locks the activity to it, so rotating the device
            // afterward does not switch it back.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity.activityContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.actionButtonH.setRotation(-90.0f);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
