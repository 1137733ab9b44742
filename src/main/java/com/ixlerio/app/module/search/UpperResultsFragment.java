package com.ixlerio.app.module.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.bean.SearchTagBean;
import app.ui.search.UpperResultsScrollListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The search's users; a long press opens a user's page.
 */
public class UpperResultsFragment extends SearchResultsFragment {

    @Override
    public RecyclerView.OnScrollListener scrollListener(LinearLayoutManager layoutManager) {
        return new UpperResultsScrollListener(this, layoutManager);
    }

    @Override
    public void subscribe(Observable<SearchTagBean.SearchTagGroup> results) {
        adapter.longClickListener = new UpperResultsCallback(this, 0);
        // Callback 0 takes the first page, 1 the next ones, 2 the error.
        results.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpperResultsCallback(this, page == 1 ? 0 : 1), new UpperResultsCallback(this, 2));
    }
}
