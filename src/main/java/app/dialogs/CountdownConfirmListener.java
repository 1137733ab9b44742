/*
 * Handles a confirm click in a dialog shown by AddLocalGameActivity. If the first button is
 * already visible, it closes the dialog and calls hideLoading(false). Otherwise it disables the
 * second button, changes its label to the waiting text and raises a shared flag.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class CountdownConfirmListener implements View.OnClickListener {
    public final AddLocalGameActivity activity;
    public final Button visibleButton;
    public final AlertDialog dialog;
    public final Button waitButton;
    /**
     * This is a one-element array shared with the code that created the listener, so the write to
     * index 0 is seen by every other holder of the same array.
     */
    public final boolean[] pendingFlags;

    @Override
    public final void onClick(View view) {
        if (this.visibleButton.getVisibility() == View.VISIBLE) {
            this.dialog.dismiss();
            this.activity.hideLoading(false);
        } else {
            this.waitButton.setEnabled(false);
            this.waitButton.setText(R.string.waiting);
            this.pendingFlags[0] = true;
        }
    }

    public CountdownConfirmListener(AddLocalGameActivity addLocalGameActivity, Button button, AlertDialog alertDialog, Button button2, boolean[] blArray) {
        this.activity = addLocalGameActivity;
        this.visibleButton = button;
        this.dialog = alertDialog;
        this.waitButton = button2;
        this.pendingFlags = blArray;
    }
}
