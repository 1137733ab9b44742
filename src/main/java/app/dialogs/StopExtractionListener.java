/*
 * Handles the progress dialog's negative button during extraction by asking the user to confirm
 * stopping. OK hands the activity to AddLocalGameConfirmListener, and Cancel uses
 * NoOpClickListener. The progress dialog stays open because this listener is set on the Button
 * view rather than through the builder.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class StopExtractionListener implements View.OnClickListener {

    public final AddLocalGameActivity activity;

    public StopExtractionListener(AddLocalGameActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        int initState = AddLocalGameActivity.INIT_STATE;
        AddLocalGameActivity a = activity;
        // Built on the activity's stored context with the same DayNight device theme as the
        // progress dialog.
        new AlertDialog.Builder(new ContextThemeWrapper(a.context, android.R.style.Theme_DeviceDefault_DayNight))
                .setTitle(R.string.notice_title)
                .setMessage(R.string.stop_extraction_msg)
                .setPositiveButton(com.ixlerio.im.R.string.ok, new AddLocalGameConfirmListener(a))
                .setNegativeButton(R.string.cancel, new NoOpClickListener())
                .show();
    }
}
