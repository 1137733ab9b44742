/*
 * Timer task that polls an import from web storage. It stops its timer when scripts have loaded,
 * when loading is no longer shown, or after too many ticks.
 */
package game.player.listeners;

import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.util.Timer;
import java.util.TimerTask;

import app.util.ToastPoster;

public final class ImportTimeoutTask extends TimerTask {
	
	private final GamePlayerWebViewActivity activity;
	/**
	 * One-element array, so the tick count persists across runs and stays visible to whoever
	 * passed it in.
	 */
	private final int[] counter;
	private final Timer timer;
	
	public ImportTimeoutTask(GamePlayerWebViewActivity activity, int[] counter, Timer timer) {
		this.activity = activity;
		this.counter = counter;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (activity.scriptsLoaded) {
			activity.scriptsLoaded = false;
			timer.cancel();
		} else if (activity.loadingFrames || activity.loadingView.getVisibility() == View.VISIBLE) {
			// If the count starts at 0, this first passes on the twelfth tick, when the count
			// reaches 11.
			if (counter[0] > 10) {
				timer.cancel();
				activity.loadingFrames = false;
				// Timer tasks run off the UI thread, so hiding the view and showing the toast are
				// posted to it.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.loadingView.setVisibility(View.GONE);
						ToastPoster.showShortToastRes(R.string.import_save_from_web_storage_timeout);
					}
				});
			}
		} else {
			timer.cancel();
		}
		counter[0]++;
	}
}
