package game.player.listeners;

import android.text.TextUtils;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls until every entry in values is filled, then stops its timer and reports the import
 * results.
 */
public final class PollUntilReadyTask extends TimerTask {
    public final GamePlayerWebViewActivity activity;
    public final int[] counter;
    public final String[] values;
    public final Timer timer;
    public final String[] names;
    public final boolean[] flags;

    public PollUntilReadyTask(GamePlayerWebViewActivity activity, int[] counter, String[] values, Timer timer, String[] outerNames, boolean[] outerFlags) {
        this.activity = activity;
        this.counter = counter;
        this.values = values;
        this.timer = timer;
        this.names = outerNames;
        this.flags = outerFlags;
    }

    @Override
    public final void run() {
        // Ready only when no entry is null or empty; an empty values array is ready on the first
        // tick.
        boolean ready = true;
        for (String value : this.values) {
            if (TextUtils.isEmpty(value)) {
                ready = false;
                break;
            }
        }
        if (ready) {
            this.timer.cancel();
            GamePlayerWebViewActivity.reportImportResults(this.activity, this.names, this.values, this.flags[0]);
        } else if (this.counter[0] > 10) {
            // After more than ten ticks without every result, report whatever is there instead of
            // waiting forever.
            this.timer.cancel();
            GamePlayerWebViewActivity.reportImportResults(this.activity, this.names, this.values, this.flags[0]);
        }
        this.counter[0] = this.counter[0] + 1;
    }
}
