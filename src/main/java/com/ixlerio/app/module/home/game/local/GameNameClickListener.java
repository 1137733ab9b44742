package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

/** "Yes" of the rename question: the entry's title becomes the chosen profile's name. */
public final class GameNameClickListener implements DialogInterface.OnClickListener {
    public final AddVirtualGamepadActivity activity;
    public final String name;

    public GameNameClickListener(AddVirtualGamepadActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.et_title.setText(name);
    }
}
