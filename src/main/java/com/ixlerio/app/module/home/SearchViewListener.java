package com.ixlerio.app.module.home;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * Opening and closing of the search box. Closing it re-arms autoRefresh, so the next opening
 * again fills an empty box with "*".
 */
public final class SearchViewListener implements MaterialSearchView.SearchViewListener {

    public final HomePageFragment fragment;

    public SearchViewListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchViewShown() {
    }

    @Override
    public void onSearchViewClosed() {
        fragment.autoRefresh = true;
    }
}
