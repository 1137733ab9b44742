/*
 * Drives the special-thanks fragment's list. onRefresh resets the fragment's caches, entries and
 * scroll-paging state, then reloads from page 1. call receives the load result. Type 1 appends the
 * delivered list, hides the empty view and notifies the adapter. Every other type stops the
 * refresh spinner and shows the empty message instead.
 */
package com.ixlerio.app.module.entry;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.R;

import java.util.ArrayList;

import rx.functions.Action1;

public final class SpecialThanksCallback implements SwipeRefreshLayout.OnRefreshListener, Action1 {

    public final int type;
    public final SpecialThanksFragment fragment;

    public SpecialThanksCallback(SpecialThanksFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.cachedEntries.clear();
        fragment.cachedScores.clear();
        fragment.cachedNames.clear();
        // Entries are cleared before notifyDataSetChanged, so the adapter stops drawing rows that
        // no longer exist.
        fragment.entries.clear();
        // Paging state returns to page 1 together with pageIndex, so the next scroll-triggered
        // load starts from the first page.
        fragment.scrollListener.loading = true;
        fragment.scrollListener.previousTotal = 0;
        fragment.scrollListener.currentPage = 1;
        fragment.pageIndex = 1;
        fragment.loadMoreAdapter.notifyDataSetChanged();
        fragment.loadEntries();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void call(Object o) {
        switch (type) {
            // Any type but 1 treats the call as having no data: it hides the list and the footer
            // and shows the empty text.
            default:
                fragment.mSwipeRefreshLayout.setRefreshing(false);
                fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
                fragment.mRecyclerView.setVisibility(View.GONE);
                fragment.mCustomEmptyView.setEmptyText(fragment.getString(R.string.special_thanks_list_empty));
                fragment.loadMoreView.setVisibility(View.GONE);
                break;
            case 1:
                ArrayList entries = (ArrayList) o;
                fragment.entries.addAll(entries);
                fragment.mSwipeRefreshLayout.setRefreshing(false);
                fragment.mCustomEmptyView.setVisibility(View.GONE);
                fragment.mRecyclerView.setVisibility(View.VISIBLE);
                fragment.loadMoreView.setVisibility(View.GONE);
                // Start row of the page just added, minus one. With pageSize 10, pageIndex 1 gives
                // -1, so the whole set is refreshed. pageIndex 3 gives 19, so rows 19 to 28 are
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

}
