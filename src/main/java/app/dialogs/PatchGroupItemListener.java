/*
 * Item listener for the patch group list in SetPatchGroupsActivity. A tap shows a menu of group
 * operations, but only for game types 1 and 2. That menu is built from a string array resource and
 * handled by PatchGroupOperationListener for the tapped position. A long press opens
 * SetPatchesActivity and passes the game type, save path, the group's patches and its position as
 * extras.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;
import app.library.recycler.ItemClickAdapter;
import com.ixlerio.app.module.home.game.local.SetPatchGroupsActivity;
import com.ixlerio.app.module.home.game.local.SetPatchesActivity;
import app.util.ResourceUtils;
import app.util.ToastPoster;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PatchGroupItemListener implements ItemClickAdapter.OnItemLongClickListener, ItemClickAdapter.OnItemClickListener {

    public final SetPatchGroupsActivity activity;

    public PatchGroupItemListener(SetPatchGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, ItemClickAdapter.ItemHolder holder) {

        // Patch group operations are only offered for game types 1 and 2
        if (activity.gameType != 1 && activity.gameType != 2) {
            ToastPoster.showShortToastRes(R.string.no_more_actions_in_the_current_situation);
            return;
        }

        // The order of the labels in this array sets the index that PatchGroupOperationListener
        // checks: 0 edits the group and 1 asks to remove it.
        String[] operations = ResourceUtils.getStringArray(activity.self, R.array.patch_group_operation);
        new ArrayList<>();
        PatchGroupEntity vo1 = activity.patchGroups.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.self, android.R.style.Theme_DeviceDefault_Dialog));
        builder.setItems(operations, new PatchGroupOperationListener(activity, position));
        // Cancel only dismisses the menu.
        builder.setNegativeButton(activity.getString(R.string.cancel), new PatchOperationCancelListener());
        builder.show();
    }

    @Override
    public final void onItemLongClick(int position, ItemClickAdapter.ItemHolder holder) {
        final SetPatchGroupsActivity a = activity;
        int gt = a.gameType;
        String sp = a.savePath;
        // The patch list is put in the bundle as a Serializable, so the list's runtime type must
        // implement Serializable or the cast throws ClassCastException.
        List<PatchEntity> patches = a.patchGroups.get(position).getPatches();
        Intent intent = new Intent(a, SetPatchesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_local_game_type", gt);
        bundle.putString("extra_local_game_save_path", sp);
        bundle.putSerializable("EXTRA_LOCAL_GAME_PATCHES", (Serializable) patches);
        // The extra keys mix lower-case and upper-case names, and the receiving screen must read
        // them with exactly these strings.
        bundle.putInt("EXTRA_LOCAL_GAME_PATCH_GROUP_POSITION", position);
        intent.putExtras(bundle);
        a.startActivity(intent);
    }
}
