/*
 * Applies an icon-type pick. The tapped index is stored on the activity and saved as ICON_TYPE,
 * and the row is labelled from iconTypeNames. The corner-size row is shown, with its current
 * number, only for index 1, and newIconType goes to GlobalState before the dialog closes.
 */
package com.ixlerio.app.module.setting;

import android.content.DialogInterface;
import android.view.View;

import app.util.LoginPrefs;
import app.state.GlobalState;

public final class IconTypeClickListener implements DialogInterface.OnClickListener {
    public final UISettingActivity activity;

    public IconTypeClickListener(UISettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.iconTypeIndex = which;
        String name = this.activity.iconTypeNames[which];
        this.activity.tv_icon_type.setText(name);

        LoginPrefs.putInt(this.activity.iconTypeIndex, "ICON_TYPE");

        // Index 1 is the only type with an adjustable corner; every other index hides the corner
        // row.
        if (this.activity.iconTypeIndex == 1){
            this.activity.layout_icon_type_corner.setVisibility(View.VISIBLE);
            this.activity.tv_icon_type_corner.setText(this.activity.iconCorner + "");
        }else{
            this.activity.layout_icon_type_corner.setVisibility(View.GONE);
        }

        GlobalState.uiSettingsChanged = true;
        // Only newIconType changes here. newListType stays as the list-type picker set it.
        GlobalState.newIconType = this.activity.iconTypeIndex;

        dialog.dismiss();
    }
}
