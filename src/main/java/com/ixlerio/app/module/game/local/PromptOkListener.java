package com.ixlerio.app.module.game.local;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * OK button for JavaScript prompt(): the page's call returns the typed text.
 */
public final class PromptOkListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;
    public final EditText editText;

    public PromptOkListener(JsPromptResult result, EditText editText) {
        this.result = result;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.result.confirm(this.editText.getText().toString());
        dialog.dismiss();
    }
}
