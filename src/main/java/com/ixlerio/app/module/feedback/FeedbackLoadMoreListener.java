/*
 * Drives load-more paging for FeedbackFragment. When the EndlessScrollListener base calls
 * onLoadMore with a page index, it either shows a final-page snackbar because fragment.isLoading
 * marks the last page, or shows the footer spinner and asks the fragment to load that page.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.library.recycler.EndlessScrollListener;
import app.util.SnackbarUtil;

import com.ixlerio.app.R;

public final class FeedbackLoadMoreListener extends EndlessScrollListener {
	public final FeedbackFragment fragment;

	public FeedbackLoadMoreListener(final FeedbackFragment _fragment, final LinearLayoutManager layoutManager) {
		super(layoutManager);
		fragment = _fragment;
	}

	@Override
	public void onLoadMore(final int pageIndex) {
		if (fragment.isLoading) {
			RecyclerView recyclerView = fragment.mRecyclerView;
			SnackbarUtil.showSnackbar(-1, fragment.getString(R.string.final_page), recyclerView);
		} else {
			// Stored before loadPage so the request and the later lastPos math use this page.
			fragment.pageIndex = pageIndex;
			fragment.loadMoreView.setVisibility(View.VISIBLE);
			fragment.loadPage();
		}
	}
}
