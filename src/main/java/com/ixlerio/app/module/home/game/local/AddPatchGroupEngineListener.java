package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

/** Stores the engine picked in AddPatchGroupActivity's engine dialog and shows its name. */
public final class AddPatchGroupEngineListener implements DialogInterface.OnClickListener {
    public final AddPatchGroupActivity activity;

    public AddPatchGroupEngineListener(AddPatchGroupActivity activity) {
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
