package com.ixlerio.app.module.home;

/**
 * Background part of a search submit: saves the submitted keyword to the search history.
 */
public final class SearchQueryTask implements Runnable {

    public final HomePageFragment fragment;
    public final String query;

    public SearchQueryTask(HomePageFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        new HistorySaveTask(fragment, query).run();
    }
}
