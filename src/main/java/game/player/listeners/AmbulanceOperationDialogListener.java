/*
 * Shows a dialog listing the ambulance operation strings in the device-default dialog theme. The
 * first array entry is left out. Tapping an item goes to ConsoleErrorFixListener, and the cancel
 * button goes to DismissDialogListener.
 */
package game.player.listeners;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.util.ArrayList;

import app.util.ResourceUtils;

public final class AmbulanceOperationDialogListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public AmbulanceOperationDialogListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String[] stringArray = ResourceUtils.getStringArray(activity.activityContext, R.array.local_game_ambulance_operation);
        ArrayList arrayList = new ArrayList();
        // Starting at 1 means the first entry is never shown. A 4-entry array yields 3 items, so
        // dialog index 0 matches array index 1. An array with one entry or none gives an empty
        // list.
        for (int i = 1; i < stringArray.length; i++) {
            arrayList.add(stringArray[i]);
        }
        String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activityContext, android.R.style.Theme_DeviceDefault_Dialog));
        builder.setItems(strArr, new ConsoleErrorFixListener(activity));
        builder.setNegativeButton(activity.getString(R.string.cancel), new DismissDialogListener());
        builder.show();
    }
}
