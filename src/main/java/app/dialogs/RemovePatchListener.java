/*
 * Removes the patch at the stored position from the activity's list and renumbers the sort order
 * of the patches that remain. It then refreshes the list view and publishes the list with result
 * code 14 through GlobalState.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.module.home.game.local.SetPatchesActivity;

import java.util.List;

import app.adapter.PatchAdapter;
import app.state.GlobalState;

public final class RemovePatchListener implements DialogInterface.OnClickListener {
    public final SetPatchesActivity activity;
    public final int position;

    public RemovePatchListener(SetPatchesActivity activity,int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.patches.remove(position);
        RecyclerView.Adapter<PatchAdapter.PatchViewHolder> adapter = activity.adapter;
        List<PatchEntity> patches = activity.patches;
        // Renumber the remaining patches in steps of ten.
        int size = patches.size();
        int index = 0;
        while (index < size) {
            PatchEntity patch = patches.get(index);
            index++;
            // index is increased before use, so sort values start at 10: three remaining patches
            // get 10, 20 and 30.
            patch.setSort(index * 10);
        }
       adapter.notifyDataSetChanged();
        GlobalState.resultCode = 14;
        GlobalState.patchList = patches;
    }
}
