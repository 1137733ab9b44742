/*
 * Sleeps on a background thread in 3-second steps while the splash activity stays active. Once the
 * wait count runs past its limit, it posts a notice dialog to the UI thread. The dialog's OK and
 * try-again buttons go to DialogButtonListener kinds 0 and 1, and kind 1 resets the count and
 * starts a new instance of this runnable.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.module.common.SplashActivity;

public final class SplashWaitRunnable implements Runnable {

    final SplashActivity activity;

    public SplashWaitRunnable(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.active) {
            try {
                Thread.sleep(3000 /* ms */);
                int waited = activity.waitCount;
                // waitCount counts completed sleeps. Starting from 0, it is raised after each of
                // the first six sleeps (values 0 to 5), so the loop exits after the seventh, about
                // 21 seconds in.
                if (waited <= 5) {
                    activity.waitCount = waited + 1;
                    continue;
                }
            } catch (final InterruptedException ignored) {
                continue;
            }
            break;
        }
        if (activity.active) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // active is checked again on the UI thread because the activity may have
                    // stopped between posting and running.
                    if (activity.active) {
                        try {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(
                                    new ContextThemeWrapper(activity.context, android.R.style.Theme_DeviceDefault_Dialog));
                            builder.setTitle(activity.getString(R.string.notice_title))
                                    .setMessage(activity.getString(R.string.permission_storage_rationale_9, activity.getString(com.ixlerio.im.R.string.ok)))
                                    .setPositiveButton(com.ixlerio.im.R.string.ok, new DialogButtonListener(SplashWaitRunnable.this, 0))
                                    .setNegativeButton(R.string.try_again, new DialogButtonListener(SplashWaitRunnable.this, 1))
                                    .setCancelable(false);
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }
}
