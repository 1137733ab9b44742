package com.ixlerio.app.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * Binds LiveAppIndexAdapter.LiveItemViewHolder's views by id; unbind clears them.
 */
public class LiveAppIndexAdapter$LiveItemViewHolder_ViewBinding implements Unbinder {
    private LiveAppIndexAdapter.LiveItemViewHolder target;

    public LiveAppIndexAdapter$LiveItemViewHolder_ViewBinding(LiveAppIndexAdapter.LiveItemViewHolder target, View source) {
        this.target = target;
        target.itemLiveLayout = Utils.findRequiredViewAsType(source, R.id.item_live_layout, "field 'itemLiveLayout'", androidx.cardview.widget.CardView.class);
        target.itemLiveCover = Utils.findRequiredViewAsType(source, R.id.item_live_cover, "field 'itemLiveCover'", android.widget.ImageView.class);
        target.itemLiveUser = Utils.findRequiredViewAsType(source, R.id.item_live_user, "field 'itemLiveUser'", android.widget.TextView.class);
        target.itemLiveTitle = Utils.findRequiredViewAsType(source, R.id.item_live_title, "field 'itemLiveTitle'", android.widget.TextView.class);
        target.itemLiveCount = Utils.findRequiredViewAsType(source, R.id.item_live_count, "field 'itemLiveCount'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        LiveAppIndexAdapter.LiveItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.itemLiveLayout = null;
        target.itemLiveCover = null;
        target.itemLiveUser = null;
        target.itemLiveTitle = null;
        target.itemLiveCount = null;
    }
}
