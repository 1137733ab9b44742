package com.ixlerio.app.module.home.attention;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * Binds HomeAttentionFragment's views by id; unbind clears them.
 */
public class HomeAttentionFragment_ViewBinding implements Unbinder {
    private HomeAttentionFragment target;

    public HomeAttentionFragment_ViewBinding(HomeAttentionFragment target, View source) {
        this.target = target;
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
        target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", com.ixlerio.app.widget.CustomEmptyView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'topLayout'", android.widget.RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeAttentionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mCustomEmptyView = null;
        target.topLayout = null;
    }
}
