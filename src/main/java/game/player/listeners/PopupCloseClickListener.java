/*
 * Closes the popup through the static dismissPopup. The save popup uses it for its toolbar close
 * icon.
 */
package game.player.listeners;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class PopupCloseClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public PopupCloseClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GamePlayerWebViewActivity.dismissPopup(activity);
    }
}
