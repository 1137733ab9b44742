/*
 * Applies a pick from the engine dialog: it records the chosen position on the activity, shows
 * that engine's name with the activity's version text, then closes the dialog.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

public final class EngineDialogClickListener implements DialogInterface.OnClickListener {
    public final AddLocalGameActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    @SuppressLint({"LongLogTag"})
    public final void onClick(DialogInterface dialog, int which) {
        AddLocalGameActivity activity = this.activity;
        // which is used directly as an index into engineNames, so the dialog items must be listed
        // in that array's order.
        activity.engineIndex = which;
        String engineName = activity.engineNames[which];
        activity.tv_engine.setText(engineName + " " + activity.engineVersion);
        dialog.dismiss();
    }

    public EngineDialogClickListener(AddLocalGameActivity addLocalGameActivity) {
        this.activity = addLocalGameActivity;
    }
}
