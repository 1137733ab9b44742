package com.ixlerio.app.module.game.local;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Positive button for JavaScript confirm(): confirming makes the page's call return true, then the
 * dialog closes.
 */
public final class GamePlayerWebViewActivity$WebChromeHandler$ConfirmClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public GamePlayerWebViewActivity$WebChromeHandler$ConfirmClickListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.result.confirm();
        dialog.dismiss();
    }

}
