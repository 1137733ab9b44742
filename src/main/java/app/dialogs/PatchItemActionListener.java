/*
 * Handles taps on the patch list of SetPatchesActivity: a long press opens the patch editor and a
 * tap shows the patch options list. Both act only when the activity's game type is 1 or 2;
 * otherwise they show a toast and stop. The index chosen from the options list goes to
 * RemovePatchConfirmListener, and Cancel closes the list.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.module.home.game.local.AddPatchActivity;
import com.ixlerio.app.module.home.game.local.SetPatchesActivity;

import java.util.ArrayList;
import java.util.List;

import app.library.recycler.ItemClickAdapter;
import app.util.ResourceUtils;
import app.util.ToastPoster;

public final class PatchItemActionListener implements ItemClickAdapter.OnItemLongClickListener, ItemClickAdapter.OnItemClickListener {
    public final SetPatchesActivity activity;

    public PatchItemActionListener(SetPatchesActivity activity) {
        this.activity = activity;
    }

    /** Opens the editor for the selected patch. */
    @Override
    public final void onItemLongClick(int position, ItemClickAdapter.ItemHolder item_view) {
        // Patches can only be edited for game types 1 and 2.
        if (activity.gameType == 1 || activity.gameType == 2) {
            // The editor receives the save path, the patch, its position and the current patch
            // count.
            AddPatchActivity.launch(activity, activity.gameSavePath, activity.patches.get(position), position, activity.patches.size());
        } else {
            ToastPoster.showShortToastRes(R.string.cannot_edit_in_the_current_situation);
        }
    }

    /** Show the options of the selected item. */
    @Override
    public final void onItemClick(final int position, ItemClickAdapter.ItemHolder item_view) {
        if (activity.gameType != 1 && activity.gameType != 2) {
            ToastPoster.showShortToastRes(R.string.no_more_actions_in_the_current_situation);
            return;
        }
        final String[] actions = ResourceUtils.getStringArray(activity.activity, R.array.patch_operation);
        final List<String> actionList = new ArrayList<>();
        PatchEntity plugin = activity.patches.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activity, android.R.style.Theme_DeviceDefault_Dialog));
        // The options come from the patch_operation string array. The listener gets the tapped
        // position so it can act on that patch.
        builder.setItems(actions, new RemovePatchConfirmListener(activity, position));
        builder.setNegativeButton(activity.getString(R.string.cancel), new DismissPatchListener());
        builder.show();
    }
}
