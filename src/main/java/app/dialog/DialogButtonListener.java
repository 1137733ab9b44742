/*
 * Handles a dialog button press according to the kind fixed at construction. Kinds 0 and 1 treat
 * owner as a SplashWaitRunnable: kind 0 opens the main screen and kind 1 restarts the wait. Any
 * other kind treats owner as a JsResult and confirms it.
 */
package app.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.ixlerio.app.module.common.SplashActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final Object owner;

    public DialogButtonListener(final Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The cast of owner depends on kind, so a caller must pair kind 0 or 1 with a
        // SplashWaitRunnable and any other value with a JsResult, or a ClassCastException follows.
        switch (kind) {
            case 0: {
                SplashWaitRunnable waiter = (SplashWaitRunnable) owner;
                SplashActivity splashActivity = waiter.activity;
                int dialogShowed = SplashActivity.placeholder;
                splashActivity.openMainActivity();
                break;
            }
            case 1: {
                SplashWaitRunnable waiter = (SplashWaitRunnable) owner;
                // Zeroing waitCount before starting a fresh SplashWaitRunnable gives the new
                // thread its full run of polls before the notice appears again.
                waiter.activity.waitCount = 0;
                waiter.activity.onResume();
                new Thread(new SplashWaitRunnable(waiter.activity)).start();
                break;
            }
            default: {
                JsResult result = (JsResult) owner;
                int res = AlertWebChromeClient.INITIAL_VALUE;
                result.confirm();
                break;
            }
        }
    }
}
