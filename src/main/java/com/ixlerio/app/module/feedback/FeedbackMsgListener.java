package com.ixlerio.app.module.feedback;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;

import java.util.List;

import rx.functions.Action1;

/**
 * Callbacks for FeedbackMsgFragment. Type 0 refreshes from the first page, 1 takes a loaded page
 * into the list, 2 shows it, 3 handles a failed load and 4 a failed changelog request.
 */
public final class FeedbackMsgListener implements SwipeRefreshLayout.OnRefreshListener, Action1 {
    public final FeedbackMsgFragment fragment;
    public final int type;

    public FeedbackMsgListener(FeedbackMsgFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadMessages();
    }

    @Override
    public void call(Object obj) {
        switch (type) {
            case 1: {
                final List<FeedbackMsgInfo.ListBean> list = (List<FeedbackMsgInfo.ListBean>) obj;
                // Page 1 replaces the list; later pages go after it, towards the oldest.
                if (fragment.page == 1) {
                    fragment.messages.clear();
                }
                fragment.messages.addAll(list);
                fragment.loadedCount = list.size();
                // A short page is the last one: further page requests are ignored.
                fragment.loading = list.size() < fragment.pageSize;
                break;
            }
            case 2:
                fragment.updateView();
                break;
            case 4:
                ((FeedbackMsgInfo.ListBean) fragment.messages.get(0)).setMsg(
                        fragment.getString(R.string.msg_type_solved, FeedbackMsgFragment.feedbackInfo.getStatus()));
                fragment.wrapperAdapter.notifyDataSetChanged();
                break;
            default:
                fragment.mSwipeRefreshLayout.setRefreshing(false);
                fragment.loadMoreView.setVisibility(View.GONE);
                if (fragment.messages.isEmpty()) {
                    fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
                    fragment.mCustomEmptyView.setEmptyText(fragment.getString(R.string.feedback_list_empty));
                }
                break;
        }
    }
}
