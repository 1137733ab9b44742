/*
 * Handles the callbacks for the attention list, and which job an instance does depends on its
 * `callbackType`. `HomeAttentionFragment` creates it with 1 for loaded data, 2 for load errors and
 * 0 as the swipe-refresh listener. In `call`, type 1 appends the received list and shows the list
 * views with a new adapter. Any other type shows the empty view and a failure snackbar.
 * `onRefresh` ignores the type: it clears the list and reloads, and the reload leads back to
 * `call`.
 */
package com.ixlerio.app.module.home.attention;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.R;

import java.util.List;

import app.listener.ViewTouchListener;

import rx.functions.Action1;

import app.usergame.AttentionAdapter;

import app.util.SnackbarUtil;

public final class HomeAttentionCallback implements SwipeRefreshLayout.OnRefreshListener, Action1 {

    /**
     * Picks the branch taken in `call`: 1 means success, and any other value takes the failure
     * path.
     */
    public final int callbackType;
    public final HomeAttentionFragment fragment;

    public HomeAttentionCallback(HomeAttentionFragment fragment, int callbackType) {
        this.callbackType = callbackType;
        this.fragment = fragment;
    }

    @Override
    public final void call(Object obj) {
        // Type 2 (error) falls into `default`, as would any other unlisted type.
        switch (callbackType) {
            case 1:
                // Unchecked cast: a value that is not a `List` throws `ClassCastException` here.
                List list = (List) obj;
                // Appends rather than replaces, so results replace old ones only if `onRefresh`
                // cleared the list first.
                fragment.attentionList.addAll(list);
                fragment.mSwipeRefreshLayout.setRefreshing(false);
                fragment.isLoading = false;
                fragment.topLayout.setVisibility(View.VISIBLE);
                fragment.mCustomEmptyView.setVisibility(View.GONE);
                fragment.mRecyclerView.setVisibility(View.VISIBLE);
                fragment.mRecyclerView.setHasFixedSize(true);
                // Each successful load installs a new layout manager and adapter instead of
                // refreshing the existing ones.
                LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());
                fragment.mRecyclerView.setLayoutManager(layoutManager);
                AttentionAdapter adapter = new AttentionAdapter(fragment.mRecyclerView, fragment.attentionList);
                fragment.mRecyclerView.setAdapter(adapter);
                fragment.mRecyclerView.setOnTouchListener(new ViewTouchListener(fragment, 0));
                break;
            default:
                // Failure hides the top layout and the list, and shows the empty view with the
                // load-failed text.
                fragment.topLayout.setVisibility(View.GONE);
                fragment.mSwipeRefreshLayout.setRefreshing(false);
                fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
                fragment.mRecyclerView.setVisibility(View.GONE);
                fragment.mCustomEmptyView.setEmptyText(fragment.getString(R.string.loading_failed));
                RecyclerView recyclerView = fragment.mRecyclerView;
                SnackbarUtil.showSnackbar(-1, fragment.getString(R.string.loading_failed), recyclerView);
        }
    }

    @Override
    public final void onRefresh() {
        // Clearing before `loadAttentionList` makes the success branch rebuild the list from the
        // new result only.
        fragment.isLoading = true;
        fragment.attentionList.clear();
        fragment.loadAttentionList();
    }
}
