/*
 * Serves the gesture list screen in three roles. As an Rx Action1 it receives either a loaded page
 * of GestureEntity items (callType 2) or an error (any other callType). As a long-click listener
 * it opens GestureEditActivity for the pressed item, and as a pull-to-refresh listener it resets
 * paging and reloads. All three roles read and write GestureActivity's shared lists, page counter,
 * adapter and scroll listener.
 */
package com.ixlerio.app.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.gesture.GestureEntity;

import app.library.recycler.EndlessScrollListener;
import app.library.recycler.ItemClickAdapter;

import java.util.ArrayList;

import rx.functions.Action1;

public final class GestureListener implements ItemClickAdapter.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener, Action1 {
    /**
     * Fixed at construction. With 2, call treats its argument as a page of results; with any other
     * value it casts the argument to Throwable.
     */
    public final int callType;
    public final GestureActivity activity;

    public GestureListener(GestureActivity activity, int callType) {
        this.callType = callType;
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        switch (callType) {
            case 2:
                ArrayList<GestureEntity> gestureEntities = (ArrayList<GestureEntity>) o;
                // New items are appended, so earlier pages stay in the list and the insert range
                // below starts after them.
                activity.gestureEntities.addAll(gestureEntities);

                activity.mSwipeRefreshLayout.setRefreshing(false);
                activity.mCustomEmptyView.setVisibility(View.GONE);
                activity.mRecyclerView.setVisibility(View.VISIBLE);
                activity.loadMoreView.setVisibility(View.GONE);
                // This is the first position to refresh. With page 3 and pageSize 10 it is
                // 3*10-10 = 20. On page 1 it is 0, which fails the test below,
                // so the whole list is redrawn.
                int currentPosition = (activity.page*activity.pageSize) - (activity.pageSize);
                if (currentPosition > 0){
                    activity.wrapperAdapter.notifyItemRangeInserted(currentPosition, gestureEntities.size());
                }else{
                    activity.wrapperAdapter.notifyDataSetChanged();
                }
                activity.updateAddButton();
                return;

            default:
                // On failure the list is hidden and the empty view with the translators_list_empty
                // text takes its place.
                Throwable throwable = (Throwable) o;
                activity.mSwipeRefreshLayout.setRefreshing(false);
                activity.mCustomEmptyView.setVisibility(View.VISIBLE);
                activity.mRecyclerView.setVisibility(View.GONE);
                activity.mCustomEmptyView.setEmptyText(activity.getString(R.string.translators_list_empty));
                activity.loadMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemLongClick(int position, ItemClickAdapter.ItemHolder holder) {
        // The position indexes gestureEntities directly, so the adapter's positions must follow
        // that list's order.
        final GestureEntity gestureEntity = (GestureEntity) activity.gestureEntities.get(position);
        Intent intent = new Intent(activity, GestureEditActivity.class);
        Bundle bundle = new Bundle();
        // The entity travels as a Parcelable under extra_local_game_bean for GestureEditActivity
        // to read.
        bundle.putParcelable("extra_local_game_bean", gestureEntity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // All four lists are emptied before reloading, so the first page is not appended after
        // stale items.
        activity.cacheList.clear();
        activity.tempList.clear();
        activity.bufferList.clear();
        activity.gestureEntities.clear();
        EndlessScrollListener scrollListener = activity.scrollListener;
        // The scroll listener goes back to page 1 with no previous total, so endless scrolling
        // counts again from the fresh list.
        scrollListener.loading = true;
        scrollListener.previousTotal = 0;
        scrollListener.currentPage = 1;

        activity.page = 1;
        // The adapter is told at once, so the cleared items vanish while the new load runs.
        activity.wrapperAdapter.notifyDataSetChanged();
        // Since page is now 1, the resulting call sees currentPosition 0 and redraws the whole
        // list.
        activity.loadGestures();
    }
}
