/*
 * Positive-button handler for a JavaScript confirm() dialog: it confirms the held JsResult, so the
 * page's confirm() returns true, and then dismisses the dialog.
 */
package com.ixlerio.app.module.game.local;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class ConfirmOkListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public ConfirmOkListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.result.confirm();
        dialog.dismiss();
    }

}
