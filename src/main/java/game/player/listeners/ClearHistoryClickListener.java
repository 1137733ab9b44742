/*
 * Click handler that empties the activity's event queue, tells the list adapter its data changed,
 * and scrolls the list back to the top.
 */
package game.player.listeners;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ClearHistoryClickListener implements View.OnClickListener {
	
    private final GamePlayerWebViewActivity activity;
	
	public ClearHistoryClickListener(GamePlayerWebViewActivity activity) {
		this.activity = activity;
	}

    @Override 
    public void onClick(View view) {
        activity.eventQueue.clear();
        // Notify only after clearing, so the adapter redraws from the emptied queue.
        activity.fileEntries.notifyDataSetChanged();
        activity.recyclerView.smoothScrollToPosition(0);
    }
}
