package com.ixlerio.app.module.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.search.ArchiveResultsScrollListener;

/**
 * The search's "archive" results.
 */
public class ArchiveResultsFragment extends SearchResultsFragment {

    @Override
    public RecyclerView.OnScrollListener scrollListener(LinearLayoutManager layoutManager) {
        return new ArchiveResultsScrollListener(this, layoutManager);
    }
}
