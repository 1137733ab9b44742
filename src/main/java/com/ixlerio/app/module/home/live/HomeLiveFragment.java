/*
 * Sets up the live tab's list once the fragment is both initialized and visible. loadData raises
 * the initialized flag and calls onUserVisible, which builds a fresh LiveAppIndexAdapter and a
 * vertical 12-span grid and then clears the flag, so the list is rebuilt only after the next
 * loadData. How many of the 12 spans each item takes is left to HomeLiveSpanSizeLookup, which
 * receives the fragment itself.
 */
package com.ixlerio.app.module.home.live;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.adapter.LiveAppIndexAdapter;
import com.ixlerio.app.widget.CustomEmptyView;

import app.base.BaseFragment;

import live.HomeLiveSpanSizeLookup;

public class HomeLiveFragment extends BaseFragment {
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    public LiveAppIndexAdapter adapter;

    @Override
    public final void onUserVisible() {
        // Both flags must be true; clearing initialized at the end keeps a later visibility change
        // from rebuilding the adapter and layout manager again.
        if (this.initialized && this.userVisible) {
            LiveAppIndexAdapter adapter = this.adapter = new LiveAppIndexAdapter(getActivity());
            this.mRecyclerView.setAdapter(adapter);
            // Twelve spans per row gives the span lookup room to size items as full, half, third,
            // quarter or sixth width.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 12);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            manager.setSpanSizeLookup(new HomeLiveSpanSizeLookup(this));
            this.mRecyclerView.setLayoutManager(manager);
            this.initialized = false;
        }
    }

    @Override
    public final void loadData() {
        this.initialized = true;
        // Setting the flag first lets onUserVisible pass its check when the fragment is already
        // visible; if it is not, the build waits for the next onUserVisible call with both flags
        // true.
        onUserVisible();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home_live;
    }
}
