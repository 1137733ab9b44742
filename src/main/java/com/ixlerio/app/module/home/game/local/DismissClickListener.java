/*
 * Closes whichever dialog a button was pressed on, ignoring which button it was.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
