package game.player.listeners;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class OrientationToggleListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public OrientationToggleListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Orientation 2 is landscape and 1 is portrait. Requested 1 and 0 are portrait and
        // landscape. Any other value changes nothing.
        if (activity.activityContext.getResources().getConfiguration().orientation == 2) {
            activity.actionButtonH.setRotation(0.0f);
            activity.setRequestedOrientation(1);
        } else if (activity.activityContext.getResources().getConfiguration().orientation == 1) {
            activity.actionButtonH.setRotation(-90.0f);
            activity.setRequestedOrientation(0);
        }
    }
}
