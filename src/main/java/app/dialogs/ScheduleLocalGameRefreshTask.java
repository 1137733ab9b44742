/*
 * Runnable that, when run, passes its activity and true to
 * AddLocalGameActivity.setLoading2FromActivity.
 */
package app.dialogs;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class ScheduleLocalGameRefreshTask implements Runnable {
    public final AddLocalGameActivity activity;

    public ScheduleLocalGameRefreshTask(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddLocalGameActivity.setLoading2FromActivity(activity, true);
    }
}
