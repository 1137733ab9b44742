package game.player.listeners;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Toggles the activity's button panel on each click through toggleButtons.
 */
public final class ActionOnClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ActionOnClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String[] strings = GamePlayerWebViewActivity.noStrings;
        this.activity.toggleButtons();
    }
}
