package com.ixlerio.app.module.home.recommend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * Binds HomeRecommendedFragment's views by id; unbind clears them.
 */
public class HomeRecommendedFragment_ViewBinding implements Unbinder {
    private HomeRecommendedFragment target;

    public HomeRecommendedFragment_ViewBinding(HomeRecommendedFragment target, View source) {
        this.target = target;
        target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", com.ixlerio.app.widget.CustomEmptyView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeRecommendedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCustomEmptyView = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
