/*
 * Handles the confirm click of the corner-size dialog. It reads the NumberPicker value and raises
 * it to at least 1, then shows it in the activity's corner label. It saves the value under
 * ICON_CORNER and marks the UI settings as changed in GlobalState.
 */
package com.ixlerio.app.module.setting;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import app.util.LoginPrefs;
import app.state.GlobalState;

public final class CornerSizeClickListener implements DialogInterface.OnClickListener {
    public final UISettingActivity activity;
    public final NumberPicker picker;

    public CornerSizeClickListener(UISettingActivity activity, NumberPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int newVal = picker.getValue();
        this.activity.iconCorner = newVal;
        // A picker value of 0 or below becomes 1, so the saved and displayed corner size is never
        // less than 1.
        if (this.activity.iconCorner < 1){
            this.activity.iconCorner = 1;
        }
        this.activity.tv_icon_type_corner.setText(this.activity.iconCorner + "");

        LoginPrefs.putInt(this.activity.iconCorner, "ICON_CORNER");
        GlobalState.uiSettingsChanged = true;
        // The corner size is mirrored into GlobalState.newIconCorner, next to the ICON_CORNER
        // preference.
        GlobalState.newIconCorner = this.activity.iconCorner;
    }
}
