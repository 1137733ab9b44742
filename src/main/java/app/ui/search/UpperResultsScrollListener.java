/*
 * Endless-scroll trigger for uploader search results. The page number from EndlessScrollListener
 * is ignored and fragment.page is incremented instead, so the fragment keeps its own count.
 * loadData runs before the footer is made visible.
 */
package app.ui.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.library.recycler.EndlessScrollListener;

import com.ixlerio.app.module.search.UpperResultsFragment;

/**
 * UpperResultsFragment 的滚动到底加载更多触发器：翻到下一页、加载数据并显示底部加载视图。
 */
public final class UpperResultsScrollListener extends EndlessScrollListener {
    public final UpperResultsFragment fragment;

    public UpperResultsScrollListener(UpperResultsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override public void onLoadMore(int currentPage) {
        fragment.page++;
        fragment.loadData();
        fragment.loadMoreView.setVisibility(View.VISIBLE);
    }
}
