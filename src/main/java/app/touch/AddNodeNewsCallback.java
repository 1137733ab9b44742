package app.touch;

import androidx.recyclerview.widget.RecyclerView;

import app.drag.NodeNewsListener;
import com.ixlerio.app.module.home.node.AddNodeNewsActivity;

/**
 * Long press on a media tile starts dragging it (the add tile, view type 1, stays put).
 */
public final class AddNodeNewsCallback implements NodeNewsListener {
    public final AddNodeNewsActivity activity;

    public AddNodeNewsCallback(AddNodeNewsActivity addNodeNewsActivity) {
        this.activity = addNodeNewsActivity;
    }

    @Override
    public void onItemLongClick(int position, RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != 1) {
            activity.dragHelper.startDrag(holder);
        }
    }
}
