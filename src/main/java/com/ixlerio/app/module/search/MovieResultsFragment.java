package com.ixlerio.app.module.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.search.MovieResultsScrollListener;

/**
 * The search's "movie" results.
 */
public class MovieResultsFragment extends SearchResultsFragment {

    @Override
    public RecyclerView.OnScrollListener scrollListener(LinearLayoutManager layoutManager) {
        return new MovieResultsScrollListener(this, layoutManager);
    }
}
