package com.ixlerio.app.module.game.local;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * Cancel button for JavaScript prompt(): the page's call returns null.
 */
public final class PromptCancelListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;

    public PromptCancelListener(JsPromptResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.result.cancel();
        dialog.dismiss();
    }
}
