/*
 * Applies a list-type pick and keeps the icon type consistent with it. The index is stored and
 * saved as LIST_TYPE, and the icon-type names switch between icon_type_array (index 0) and
 * cover_type_array (any other index). An icon-type index that no longer fits is reset to 1, and
 * the corner row and GlobalState are then updated to match.
 */
package com.ixlerio.app.module.setting;

import android.content.DialogInterface;
import android.view.View;

import com.ixlerio.app.R;

import app.util.LoginPrefs;
import app.util.ResourceUtils;
import app.state.GlobalState;

public final class ListTypeClickListener implements DialogInterface.OnClickListener {
    public final UISettingActivity activity;

    public ListTypeClickListener(UISettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.listTypeIndex = which;
        String name = this.activity.listTypeNames[which];
        this.activity.tv_list_type.setText(name);

        LoginPrefs.putInt(this.activity.listTypeIndex, "LIST_TYPE");

        if (this.activity.listTypeIndex == 0){
            // iconTypeNames is replaced on the activity, so IconTypeClickListener later labels
            // picks from the new set.
            this.activity.iconTypeNames = ResourceUtils.getStringArray(this.activity.activity, R.array.icon_type_array);
        }else{
            this.activity.iconTypeNames = ResourceUtils
                    .getStringArray(this.activity.activity, R.array.cover_type_array);
        }

        // When the new name array is too short for the saved index, e.g. index 2 with a two-name
        // array, the index falls back to 1, is saved again and its label redrawn. Otherwise the
        // index and its label text are left as they were.
        if (this.activity.iconTypeIndex >= this.activity.iconTypeNames.length){
            this.activity.iconTypeIndex = 1;
            LoginPrefs.putInt(this.activity.iconTypeIndex, "ICON_TYPE");
            this.activity.tv_icon_type.setText(this.activity.iconTypeNames[this.activity.iconTypeIndex]);
        }

        // Same rule as the icon-type dialog: only index 1 shows the corner row.
        if (this.activity.iconTypeIndex == 1){
            this.activity.layout_icon_type_corner.setVisibility(View.VISIBLE);
            this.activity.tv_icon_type_corner.setText(this.activity.iconCorner + "");


         }else{
            this.activity.layout_icon_type_corner.setVisibility(View.GONE);
        }

        GlobalState.uiSettingsChanged = true;
        GlobalState.newListType = this.activity.listTypeIndex;
        // newIconType is written too, because the length check above may have changed the icon
        // type.
        GlobalState.newIconType = this.activity.iconTypeIndex;

        dialog.dismiss();
    }
}
