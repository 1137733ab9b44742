/*
 * Dialog button handler that dismisses the dialog at once and finishes the game player activity
 * 200 ms later.
 */
package game.player.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class FinishActivityDialogListener implements DialogInterface.OnClickListener {

    private final GamePlayerWebViewActivity activity;
    
    public FinishActivityDialogListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The Handler binds to the calling thread's looper, which is the UI thread for dialog
        // clicks, so finish runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 200L); 
        dialog.dismiss();
    }
}
