/*
 * Endless-scroll trigger for bangumi search results. It increments fragment.page rather than using
 * the page argument, then calls loadData, and only afterwards shows the footer, so the fragment
 * alone tracks which page comes next.
 */
package app.ui.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.library.recycler.EndlessScrollListener;

import com.ixlerio.app.module.search.BangumiResultsFragment;

/**
 * BangumiResultsFragment 的滚动到底加载更多触发器：翻到下一页、加载数据并显示底部加载视图。
 */
public final class BangumiResultsScrollListener extends EndlessScrollListener {
    public final BangumiResultsFragment fragment;

    public BangumiResultsScrollListener(BangumiResultsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override public void onLoadMore(int page) {
        fragment.page++;
        fragment.loadData();
        fragment.loadMoreView.setVisibility(View.VISIBLE);
    }
}
