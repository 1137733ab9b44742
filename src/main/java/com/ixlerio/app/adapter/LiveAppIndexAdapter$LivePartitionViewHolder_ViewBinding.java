package com.ixlerio.app.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * Binds LiveAppIndexAdapter.LivePartitionViewHolder's views by id; unbind clears them.
 */
public class LiveAppIndexAdapter$LivePartitionViewHolder_ViewBinding implements Unbinder {
    private LiveAppIndexAdapter.LivePartitionViewHolder target;

    public LiveAppIndexAdapter$LivePartitionViewHolder_ViewBinding(LiveAppIndexAdapter.LivePartitionViewHolder target, View source) {
        this.target = target;
        target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_live_partition_icon, "field 'itemIcon'", android.widget.ImageView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_live_partition_title, "field 'itemTitle'", android.widget.TextView.class);
        target.itemCount = Utils.findRequiredViewAsType(source, R.id.item_live_partition_count, "field 'itemCount'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        LiveAppIndexAdapter.LivePartitionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.itemIcon = null;
        target.itemTitle = null;
        target.itemCount = null;
    }
}
