/*
 * Closes its dialog, then calls AddLocalGameActivity.setLoading2FromActivity with false for the
 * stored activity. ScheduleLocalGameRefreshTask makes the same call with true.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class StartScanDialogListener implements DialogInterface.OnClickListener {
    public final AddLocalGameActivity activity;

    public StartScanDialogListener(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        boolean hidden = false;
        AddLocalGameActivity.setLoading2FromActivity(activity, hidden);
    }
}
