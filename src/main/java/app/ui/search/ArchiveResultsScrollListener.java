/*
 * Endless-scroll trigger for archive search results. The page number from EndlessScrollListener is
 * ignored and fragment.page is incremented instead, so the fragment keeps its own count. loadData
 * is called before the footer becomes visible.
 */
package app.ui.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.library.recycler.EndlessScrollListener;

import com.ixlerio.app.module.search.ArchiveResultsFragment;

/**
 * ArchiveResultsFragment 的滚动到底加载更多触发器：翻到下一页、加载数据并显示底部加载视图。
 */
public final class ArchiveResultsScrollListener extends EndlessScrollListener {
    public final ArchiveResultsFragment fragment;

    public ArchiveResultsScrollListener(ArchiveResultsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override public void onLoadMore(int currentPage) {
        fragment.page++;
        fragment.loadData();
        fragment.loadMoreView.setVisibility(View.VISIBLE);
    }
}
