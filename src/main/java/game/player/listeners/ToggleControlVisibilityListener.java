package game.player.listeners;

import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ToggleControlVisibilityListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ToggleControlVisibilityListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // INVISIBLE, not GONE, so the hidden layout keeps its space. The
        // button label names what the next tap will do.
        if (activity.rootLayout.getVisibility() == View.VISIBLE) {
            activity.actionButtonD.setText(R.string.float_control_set_touch_enable_fas);
            activity.rootLayout.setVisibility(View.INVISIBLE);
            return;
        }
        activity.actionButtonD.setText(R.string.float_control_set_touch_disable_fas);
        activity.rootLayout.setVisibility(View.VISIBLE);
    }
}
