/*
 * Forwards every click to the activity's chooseSaveFiles. The clicked view is not used.
 */
package game.player.listeners;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ImportFromLocalFileClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ImportFromLocalFileClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.chooseSaveFiles();
    }
}
