/*
 * Applies a pick from the display-mode list dialog and then closes the dialog. The tapped index
 * becomes displayModeIndex, and its name from displayModeNames labels the row. The index is saved
 * as DISPLAY_MODE and published to GlobalState.
 */
package com.ixlerio.app.module.setting;

import android.content.DialogInterface;

import app.util.LoginPrefs;
import app.state.GlobalState;

public final class DisplayModeClickListener implements DialogInterface.OnClickListener {
    public final UISettingActivity activity;

    public DisplayModeClickListener(UISettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.displayModeIndex = which;
        String name = this.activity.displayModeNames[which];
        this.activity.tv_display_mode.setText(name);

        LoginPrefs.putInt(this.activity.displayModeIndex, "DISPLAY_MODE");
        GlobalState.uiSettingsChanged = true;
        GlobalState.newDisplayMode = this.activity.displayModeIndex;

        // Dismissing here closes the list as soon as one entry is tapped.
        dialog.dismiss();
    }
}
