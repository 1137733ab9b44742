/*
 * Serves FeedbackFragment as its long-press, swipe-refresh and Rx callbacks, and reads and writes
 * the fragment's fields directly. Each instance is built with a type that picks the branch of
 * call: 3 checks whether a page came back short, 4 appends a page and updates the views and
 * adapter, and any other type handles a load error. mapMessages rewrites each bean's text from its
 * status. onRefresh resets paging and reloads from page 1.
 */
package com.ixlerio.app.module.feedback;

import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.library.recycler.ItemClickAdapter;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Callbacks for FeedbackFragment: item taps, refresh, status messages and load results.
 */
public final class FeedbackFragmentListener implements ItemClickAdapter.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener, Action1 {
	/**
	 * Picks the branch that call runs; the other callbacks ignore it.
	 */
	public final int type;
	public final FeedbackFragment fragment;

	public FeedbackFragmentListener(final FeedbackFragment _fragment, final int _type) {
		type = _type;
		fragment = _fragment;
	}

    /**
     * Opens the message screen for the selected feedback.
     */
	@Override
	public void onItemLongClick(final int position, ItemClickAdapter.ItemHolder longClickAdapter) {
		fragment.feedbackItems.get(position).toString();
		// The cast requires the tapped entry to be a FeedbackInfo.Bean; any other type throws
		// ClassCastException.
		FeedbackInfo.Bean bean = (FeedbackInfo.Bean) fragment.feedbackItems.get(position);
		FeedbackMsgActivity.start(fragment.getActivity(), bean);
	}

	@Override
	public void call(final Object objs) {
		switch (type) {
			case 3:
				final List<FeedbackInfo.Bean> list = (List<FeedbackInfo.Bean>) objs;
				// A short page means there is nothing more to load.
				if (list.size() < fragment.pageSize) {
					fragment.loadMoreView.setVisibility(View.GONE);
					fragment.footerAdapter.clearFooters();
					// FeedbackLoadMoreListener reads isLoading set to true as the last page, so
					// later scroll loads show the final-page snackbar instead of sending a
					// request.
					fragment.isLoading = true;
				}
				break;
			case 4:
				final List<FeedbackInfo.Bean> list1 = (List<FeedbackInfo.Bean>) objs;
				fragment.feedbackItems.addAll(list1);
				fragment.feedbackItems.toString();
				fragment.mSwipeRefreshLayout.setRefreshing(false);
				fragment.mCustomEmptyView.setVisibility(View.GONE);
				fragment.mRecyclerView.setVisibility(View.VISIBLE);
				fragment.loadMoreView.setVisibility(View.GONE);

				// Notify items inserted.
				final int lastPos = fragment.pageIndex * fragment.pageSize - fragment.pageSize;
				// Page 1 gives 0 and a full refresh; page 3 gives 20, so the appended items from
				// 20 onward are notified.
				if (lastPos > 0) {
					fragment.footerAdapter.notifyItemRangeInserted(lastPos, list1.size());
				} else {
					fragment.footerAdapter.notifyDataSetChanged();
				}
				break;
			default:
				final Throwable throwable = (Throwable) objs;
				fragment.mSwipeRefreshLayout.setRefreshing(false);
				// Items already shown stay visible after an error; the empty view appears only
				// when nothing has loaded.
				if (fragment.feedbackItems.isEmpty()) {
					fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
					fragment.mRecyclerView.setVisibility(View.GONE);
					fragment.mCustomEmptyView.setEmptyText(fragment.getString(R.string.feedback_list_empty));
				}
				fragment.loadMoreView.setVisibility(View.GONE);
				break;
		}
	}

	public Object mapMessages(final Object observable) {
		final List<FeedbackInfo.Bean> result = (List<FeedbackInfo.Bean>) observable;

		// Set feedback status message.
		final List<FeedbackInfo.Bean> list = new ArrayList<>();
		for (FeedbackInfo.Bean bean : result) {
			// Status 3 puts the closed notice before any existing text, or uses the notice alone
			// when the text is empty; status 10 or more replaces the text with the solved string
			// formatted with that status number.
			if (bean.getStatus() == 3) {
				bean.setMsg(TextUtils.isEmpty(bean.getMsg()) ? fragment.getString(R.string.msg_type_closed) : fragment.getString(R.string.msg_type_closed) + "\n" + bean.getMsg());
			} else if (bean.getStatus() >= 10) {
				bean.setMsg(fragment.getString(R.string.msg_type_solved, bean.getStatus()));
			}
			list.add(bean);
		}

		return list;
	}

    @Override
	public void onRefresh() {
		fragment.pendingItems.clear();
		fragment.cachedItems.clear();
		fragment.draftItems.clear();
		fragment.feedbackItems.clear();

		// The scroll counters return to page 1, and isLoading is cleared so a short page seen
		// earlier no longer blocks load-more.
		fragment.scrollListener.loading = true;
		fragment.scrollListener.previousTotal = 0;
		fragment.scrollListener.currentPage = 1;
		fragment.pageIndex = 1;
		fragment.isLoading = false;

		fragment.footerAdapter.notifyDataSetChanged();

		fragment.loadPage();
	}
}
