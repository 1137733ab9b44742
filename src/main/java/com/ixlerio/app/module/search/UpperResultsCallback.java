package com.ixlerio.app.module.search;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.search.bean.SearchTagBean;
import com.ixlerio.app.module.user.UserInfoDetailsActivity;

import java.util.ArrayList;

import app.library.recycler.ItemClickAdapter;
import rx.functions.Action1;

/**
 * One class serves both as an Rx callback and as a long-click listener. callbackType decides which
 * branch call() runs, so each instance is built for a single role.
 */
public final class UpperResultsCallback implements Action1, ItemClickAdapter.OnItemLongClickListener {

    public final int callbackType;
    public final UpperResultsFragment fragment;

    public UpperResultsCallback(UpperResultsFragment fragment, int callbackType) {
        this.callbackType = callbackType;
        this.fragment = fragment;
    }

    @Override
    public final void onItemLongClick(int position, ItemClickAdapter.ItemHolder holder) {
        FragmentActivity activity = fragment.getActivity();
        ArrayList users = fragment.userList;
        SearchTagBean.SearchTagGroup.UserItem user = (SearchTagBean.SearchTagGroup.UserItem) users.get(position);
        int userId = Integer.valueOf(user.param);
        UserInfoDetailsActivity.launch(activity, user.title, userId, user.cover);
    }

    // 0 and 1 receive search results, any other type receives the error
    @Override
    public final void call(Object o) {
        switch (callbackType) {
            // The first page replaces what a former search listed, then goes on as the next pages do.
            case 0:
                fragment.userList.clear();
            case 1: {
                SearchTagBean.SearchTagGroup searchTagGroup = (SearchTagBean.SearchTagGroup) o;
                fragment.userList.addAll(searchTagGroup.items);
                if (fragment.userList != null) {
                    if (fragment.userList.size() == 0) {
                        fragment.mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.mEmptyView.setVisibility(View.GONE);
                    }
                }
                // The loading view, its animation and the load-more footer are hidden whether or
                // not any results came back.
                fragment.mLoadingView.setVisibility(View.GONE);
                fragment.loadingAnimation.stop();
                fragment.loadMoreView.setVisibility(View.GONE);
                // Worked example: with page 3 and pageSize 10, posStart is 30 - 10 = 20. On
                // page 1 it is 0, so the first page always gets a full refresh.
                int posStart = (fragment.page * fragment.pageSize) - fragment.pageSize;
                if (posStart > 0) {
                    fragment.adapter.notifyItemRangeInserted(posStart, searchTagGroup.items.size());
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                // As in the result branch, the empty view shows only when nothing is listed.
                Throwable throwable = (Throwable) o;
                fragment.mLoadingView.setVisibility(View.GONE);
                fragment.loadingAnimation.stop();
                fragment.mEmptyView.setVisibility(fragment.userList.isEmpty() ? View.VISIBLE : View.GONE);
                fragment.loadMoreView.setVisibility(View.GONE);
                return;
            }
        }
    }
}
