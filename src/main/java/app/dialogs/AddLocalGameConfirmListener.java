/*
 * Two-step abort for local game extraction. The first click only raises the activity's abort flag.
 * A click made once the flag is already raised shows the extract result.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

/** A {@link DialogInterface.OnClickListener} for controlling the "abort" task behaviour on button click. */
public final class AddLocalGameConfirmListener implements DialogInterface.OnClickListener {
    public final AddLocalGameActivity activity;

    public AddLocalGameConfirmListener(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Which branch runs depends only on the flag, not on which dialog button was pressed.
        if (activity.extractAborted) {
            activity.showExtractResult(null, null, true);
        } else {
            activity.extractAborted = true;
        }
    }
}
