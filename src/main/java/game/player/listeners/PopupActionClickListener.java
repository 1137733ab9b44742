/*
 * Sends each click to the static toggleInputControls, passing the stored activity. The clicked
 * view is ignored.
 */
package game.player.listeners;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class PopupActionClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public PopupActionClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GamePlayerWebViewActivity.toggleInputControls(activity);
    }
}
