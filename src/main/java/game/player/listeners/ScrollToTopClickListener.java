/*
 * Click handler that smooth-scrolls the activity's recycler view back to position 0, leaving the
 * event queue unchanged.
 */
package game.player.listeners;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ScrollToTopClickListener implements View.OnClickListener {
    
    private final GamePlayerWebViewActivity activity;
	
	public ScrollToTopClickListener(GamePlayerWebViewActivity activity) {
		this.activity = activity;
	}

    @Override 
    public void onClick(View view) {
        activity.recyclerView.smoothScrollToPosition(0); 
    }
}
