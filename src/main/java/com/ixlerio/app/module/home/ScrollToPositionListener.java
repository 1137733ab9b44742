/*
 * A single-use listener used after a deep scan: when scrolling next stops, it unregisters itself
 * and scrolls once more to the stored row.
 */
package com.ixlerio.app.module.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionListener extends RecyclerView.OnScrollListener {

    public final int position;

    public ScrollToPositionListener(int position) {
        this.position = position;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE; the listener does nothing until the list is at
        // rest.
        if (newState == 0) {
            //移除滚动事件监听
            recyclerView.removeOnScrollListener(this);
            //滚动到指定位置
            recyclerView.smoothScrollToPosition(position);
        }
    }
}
