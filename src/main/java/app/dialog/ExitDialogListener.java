/*
 * Closes the dialog and then opens the main screen through SplashActivity.openMainActivity,
 * whichever button this listener is attached to.
 */
package app.dialog;

import android.content.DialogInterface;

import com.ixlerio.app.module.common.SplashActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    public ExitDialogListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        int displayed = SplashActivity.placeholder;
        activity.openMainActivity();
    }
}
