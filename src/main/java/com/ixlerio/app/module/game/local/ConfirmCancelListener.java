/*
 * Negative-button handler for a JavaScript confirm() dialog: it cancels the held JsResult, so the
 * page's confirm() returns false, and then dismisses the dialog.
 */
package com.ixlerio.app.module.game.local;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public ConfirmCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.result.cancel();
        dialog.dismiss();
    }

}
