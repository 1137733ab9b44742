/*
 * Click handler that smooth-scrolls the activity's recycler view toward the end, using the event
 * queue's size as the target position.
 */
package game.player.listeners;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ScrollToEndClickListener implements View.OnClickListener {
    
    private final GamePlayerWebViewActivity activity;
	
	public ScrollToEndClickListener(GamePlayerWebViewActivity activity) {
		this.activity = activity;
	}

    @Override 
    public void onClick(View view) {
        activity.recyclerView.smoothScrollToPosition(activity.eventQueue.size());
    }
}
