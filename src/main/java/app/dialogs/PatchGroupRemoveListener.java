/*
 * Removes a patch group once its removal is confirmed, renumbers the remaining groups and
 * refreshes the adapter. It then publishes a result code and the list through GlobalState.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.adapter.PatchGroupAdapter;
import com.ixlerio.app.entity.patch.PatchGroupEntity;
import com.ixlerio.app.module.home.game.local.SetPatchGroupsActivity;
import app.state.GlobalState;

import java.util.List;

public final class PatchGroupRemoveListener implements DialogInterface.OnClickListener {

    public final SetPatchGroupsActivity activity;
    public final int position;

    public PatchGroupRemoveListener(SetPatchGroupsActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SetPatchGroupsActivity a = activity;
        int index = position;
        // This is List.remove(int), so an index outside the list throws IndexOutOfBoundsException.
        a.patchGroups.remove(index);
        PatchGroupAdapter adapter = a.adapter;
        List<PatchGroupEntity> groups = a.patchGroups;
        int size = groups.size();
        int i = 0;
        // renumber the remaining groups as 10, 20, 30, ...
        while (i < size) {
            PatchGroupEntity entity = groups.get(i);
            i++;
            entity.setSort(i * 10);
        }
        adapter.notifyDataSetChanged();
        // The list object itself, not a copy, is stored, so later changes to patchGroups show
        // through GlobalState.patchGroupList.
        GlobalState.resultCode = 15;
        GlobalState.patchGroupList = groups;
    }
}
