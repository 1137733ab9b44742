/*
 * Loads the user's attention list into a swipe-refresh `RecyclerView`. `loadData` sets
 * `initialized` and calls `onUserVisible`. That method acts only when both `initialized` and
 * `userVisible` are true, and resets `initialized` so setup runs once per `loadData`. Setup posts
 * `showRefreshing`, which starts the spinner and calls `loadAttentionList`. It also installs a
 * `HomeAttentionCallback` as refresh listener. `loadAttentionList` fetches the data off the main
 * thread and hands the result to `HomeAttentionCallback` instances on the main thread.
 */
package com.ixlerio.app.module.home.attention;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

import java.util.ArrayList;

import app.net.ApiClientFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeAttentionFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.layout_top)
    RelativeLayout topLayout;
    /**
     * Set to true when a load starts, and set back to false by the success callback.
     */
    public boolean isLoading = false;
    /**
     * Shared with `HomeAttentionCallback`, which appends results and clears the list on refresh.
     */
    public final ArrayList attentionList = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    public final void loadData() {
        // Setting `initialized` before calling `onUserVisible` lets it start a load right away if
        // the fragment is already visible.
        initialized = true;
        onUserVisible();
    }

    @Override
    public final void onUserVisible() {
        if  (initialized && userVisible) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            // Posted to the view's message queue, so the spinner and the load start after the
            // current layout pass rather than during setup.
            mSwipeRefreshLayout.post(() -> showRefreshing(this));
            mSwipeRefreshLayout.setOnRefreshListener(new HomeAttentionCallback(this, 0));
            // Resetting the flag keeps later visibility changes from starting another load until
            // `loadData` runs again.
            initialized = false;
        }
    }

    /**
     * Static helper used by the posted runnable: it starts the spinner, marks loading, then
     * requests data.
     */
    public static void showRefreshing(HomeAttentionFragment fragment) {
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.isLoading = true;
        fragment.loadAttentionList();
    }

    public final void loadAttentionList() {
        // `subscribeOn(io)` runs the request and the mapping step on an IO thread, and `observeOn`
        // delivers results to the main thread. `bindToLifecycle` ties the subscription to the
        // fragment's lifecycle. Type 1 receives the data and type 2 receives errors.
        ApiClientFactory.createHomeService().getAttention().compose(bindToLifecycle()).map(new com.ixlerio.app.module.home.attention.AttentionDataStep(14)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HomeAttentionCallback(this, 1), new HomeAttentionCallback(this, 2));
    }
}
