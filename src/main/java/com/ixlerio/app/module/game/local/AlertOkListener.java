package com.ixlerio.app.module.game.local;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * OK button for JavaScript alert(): completes the page's call, then the dialog closes.
 */
public final class AlertOkListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public AlertOkListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.result.confirm();
        dialog.dismiss();
    }
}
