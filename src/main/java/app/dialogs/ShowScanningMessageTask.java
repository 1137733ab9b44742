/*
 * Runnable that, when run, passes the scanning_language string and true to the activity's
 * setLoading2.
 */
package app.dialogs;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class ShowScanningMessageTask implements Runnable {
    public final AddLocalGameActivity activity;

    public ShowScanningMessageTask(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean hidden = true;
        // The text is read from resources at run time, so it follows the activity's current
        // locale.
        String scanningMessage = activity.getString(R.string.scanning_language);
        activity.setLoading2(scanningMessage, hidden);
    }
}
