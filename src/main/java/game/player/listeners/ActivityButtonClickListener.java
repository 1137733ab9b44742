/*
 * View click handler that keeps a reference to the game player activity and, on each click, passes
 * it to the activity's static dismissPopup method, which does the work.
 */
package game.player.listeners;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ActivityButtonClickListener implements View.OnClickListener {
    
    private final GamePlayerWebViewActivity activity;

    public ActivityButtonClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onClick(View view) {
        GamePlayerWebViewActivity.dismissPopup(activity);
    }
}
