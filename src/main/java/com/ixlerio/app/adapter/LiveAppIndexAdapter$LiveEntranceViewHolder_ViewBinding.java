package com.ixlerio.app.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * Binds LiveAppIndexAdapter.LiveEntranceViewHolder's views by id; unbind clears them.
 */
public class LiveAppIndexAdapter$LiveEntranceViewHolder_ViewBinding implements Unbinder {
    private LiveAppIndexAdapter.LiveEntranceViewHolder target;

    public LiveAppIndexAdapter$LiveEntranceViewHolder_ViewBinding(LiveAppIndexAdapter.LiveEntranceViewHolder target, View source) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(source, R.id.live_entrance_image, "field 'image'", android.widget.ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.live_entrance_title, "field 'title'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        LiveAppIndexAdapter.LiveEntranceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.image = null;
        target.title = null;
    }
}
