package game.player.listeners;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import com.ixlerio.im.R;

/**
 * Shows the import summary in a dialog and must run on the UI thread. OK passes the success flag
 * on, so the slot list moves only after a real import.
 */
public final class ImportResultDialogRunnable implements Runnable {
    public final GamePlayerWebViewActivity activity;
    public final String message;
    public final boolean success;

    public ImportResultDialogRunnable(GamePlayerWebViewActivity activity, String message, boolean success) {
        this.activity = activity;
        this.message = message;
        this.success = success;
    }

    @Override
    public final void run() {
        new AlertDialog.Builder(new ContextThemeWrapper(this.activity.activityContext, android.R.style.Theme_DeviceDefault_Dialog))
                .setTitle(com.ixlerio.app.R.string.import_results).setMessage(this.message)
                .setPositiveButton(R.string.ok, new ImportDialogOkListener(this, this.success))
                .show();
    }
}
