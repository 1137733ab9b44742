package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

/** Stores the engine picked in AddPatchActivity's engine dialog and shows its name. */
public final class AddPatchEngineListener implements DialogInterface.OnClickListener {
    public final AddPatchActivity activity;

    public AddPatchEngineListener(AddPatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes patch_engine_array, the same array the dialog lists.
        activity.engineIndex = which;
        activity.tv_engine.setText(activity.engineNames[which]);
        dialog.dismiss();
    }
}
