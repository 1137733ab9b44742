package com.ixlerio.app.module.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.search.BangumiResultsScrollListener;

/**
 * The search's "bangumi" results.
 */
public class BangumiResultsFragment extends SearchResultsFragment {

    @Override
    public RecyclerView.OnScrollListener scrollListener(LinearLayoutManager layoutManager) {
        return new BangumiResultsScrollListener(this, layoutManager);
    }
}
