package com.ixlerio.app.module.home.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * Binds HomeLiveFragment's views by id; unbind clears them.
 */
public class HomeLiveFragment_ViewBinding implements Unbinder {
    private HomeLiveFragment target;

    public HomeLiveFragment_ViewBinding(HomeLiveFragment target, View source) {
        this.target = target;
        target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", com.ixlerio.app.widget.CustomEmptyView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeLiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCustomEmptyView = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
