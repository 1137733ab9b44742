/*
 * Endless-scroll trigger for movie search results. The page argument goes unused; fragment.page is
 * incremented, loadData is called, and only then does the loading footer become visible.
 */
package app.ui.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.library.recycler.EndlessScrollListener;

import com.ixlerio.app.module.search.MovieResultsFragment;

/**
 * MovieResultsFragment 的滚动到底加载更多触发器：翻到下一页、加载数据并显示底部加载视图。
 */
public final class MovieResultsScrollListener extends EndlessScrollListener {
    public final MovieResultsFragment fragment;

    public MovieResultsScrollListener(MovieResultsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override public void onLoadMore(int page) {
        fragment.page++;
        fragment.loadData();
        fragment.loadMoreView.setVisibility(View.VISIBLE);
    }
}
