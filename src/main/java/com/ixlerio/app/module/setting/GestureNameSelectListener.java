package com.ixlerio.app.module.setting;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Name choice of the gesture editor. keys holds, at each dialog position, the gesture index
 * (as text) that the offered name stands for.
 */
public final class GestureNameSelectListener implements DialogInterface.OnClickListener {
    public final GestureEditActivity activity;
    public final ArrayList<String> keys;

    public GestureNameSelectListener(GestureEditActivity activity, ArrayList<String> keys) {
        this.activity = activity;
        this.keys = keys;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkedIndex = which;
        activity.selectedIndex = Integer.parseInt(keys.get(which));
        activity.tv_gesture_name.setText(activity.gestureNames[activity.selectedIndex]);
        dialog.dismiss();
    }
}
