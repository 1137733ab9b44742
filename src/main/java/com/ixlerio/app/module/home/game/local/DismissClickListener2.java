/*
 * Dialog button listener that dismisses its dialog, whichever button was pressed.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
