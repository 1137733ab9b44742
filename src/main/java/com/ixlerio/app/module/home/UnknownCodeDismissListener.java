package com.ixlerio.app.module.home;

import android.content.DialogInterface;

/**
 * Cancel button of the unknown code dialog; it only closes the dialog.
 */
public final class UnknownCodeDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
