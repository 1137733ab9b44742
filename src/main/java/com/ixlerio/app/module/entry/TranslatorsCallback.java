/*
 * Receives the translator list and handles pull-to-refresh for TranslatorsFragment. The fragment
 * subscribes type 0 as the success handler and type 1 as the error handler, and registers a type-2
 * instance only as the refresh listener. Success appends the parsed entries and notifies the
 * adapter. An error stops the spinner and shows the empty message. onRefresh clears the fragment's
 * state and reloads from page 1.
 */
package com.ixlerio.app.module.entry;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.R;

import java.util.ArrayList;

import rx.functions.Action1;

public final class TranslatorsCallback implements Action1, SwipeRefreshLayout.OnRefreshListener {

    public final int type;
    public final TranslatorsFragment fragment;

    public TranslatorsCallback(TranslatorsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void call(Object o) {
        switch (type) {
            default:
                fragment.mSwipeRefreshLayout.setRefreshing(false);
                fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
                fragment.mRecyclerView.setVisibility(View.GONE);
                fragment.mCustomEmptyView.setEmptyText(fragment.getString(R.string.translators_list_empty));
                fragment.loadMoreView.setVisibility(View.GONE);
                break;
            case 0:
                // The unchecked cast relies on loadEntries emitting an ArrayList of
                // TranslatorsEntity.
                ArrayList<TranslatorsFragment.TranslatorsEntity> entries = (ArrayList<TranslatorsFragment.TranslatorsEntity>) o;
                fragment.entries.addAll(entries);
                fragment.mSwipeRefreshLayout.setRefreshing(false);
                fragment.mCustomEmptyView.setVisibility(View.GONE);
                fragment.mRecyclerView.setVisibility(View.VISIBLE);
                fragment.loadMoreView.setVisibility(View.GONE);
                // Same offset rule as the other list callbacks. pageSize 10 with pageIndex 2 gives
                // 9, so rows 9 to 18 are refreshed. Page 1 gives -1, so the whole set is
                // refreshed.
                int position = fragment.pageIndex * fragment.pageSize - fragment.pageSize - 1;
                if (position > 0) {
                    fragment.loadMoreAdapter.notifyItemRangeChanged(position, fragment.pageSize);
                } else {
                    fragment.loadMoreAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public final void onRefresh() {
        fragment.cachedEntries.clear();
        fragment.cachedScores.clear();
        fragment.cachedNames.clear();
        fragment.entries.clear();
        // The EndlessScrollListener counters are reset together with pageIndex, so paging restarts
        // at page 1.
        fragment.scrollListener.loading = true;
        fragment.scrollListener.previousTotal = 0;
        fragment.scrollListener.currentPage = 1;
        fragment.pageIndex = 1;
        fragment.loadMoreAdapter.notifyDataSetChanged();
        // loadEntries re-parses the fixed list, and its result comes back to call with type 0.
        fragment.loadEntries();
    }
}
