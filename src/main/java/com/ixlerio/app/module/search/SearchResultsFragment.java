package com.ixlerio.app.module.search;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.net.ApiClientFactory;
import app.search.bean.SearchTagBean;
import app.usergame.AttentionAdapter;

import com.ixlerio.app.R;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared frame of the search result pages: results of one kind for the keyword (arguments
 * "extra_type", "extra_content"), a page at a time; the scroll listener of each page loads the
 * next.
 */
public abstract class SearchResultsFragment extends BaseFragment {
    public int page = 1;
    public final int pageSize = 10;
    public final ArrayList userList = new ArrayList();
    public View loadMoreView;
    public View mEmptyView;
    public View mLoadingView;
    public AnimationDrawable loadingAnimation;
    public AttentionAdapter adapter;

    public static SearchResultsFragment of(SearchResultsFragment fragment, String type, String keyword) {
        Bundle args = new Bundle();
        args.putString("extra_type", type);
        args.putString("extra_content", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_results;
    }

    /** The page's load-more listener. */
    public abstract RecyclerView.OnScrollListener scrollListener(LinearLayoutManager layoutManager);

    @Override
    public void loadData() {
        if (adapter == null) {
            loadMoreView = rootView.findViewById(R.id.load_more);
            mEmptyView = rootView.findViewById(R.id.empty_layout);
            mLoadingView = rootView.findViewById(R.id.iv_search_loading);
            loadingAnimation = (AnimationDrawable) mLoadingView.getBackground();
            loadingAnimation.start();
            RecyclerView recyclerView = rootView.findViewById(R.id.recycle);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AttentionAdapter(recyclerView, userList);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(scrollListener(layoutManager));
        }
        subscribe(ApiClientFactory.createHomeService().search(getArguments().getString("extra_type"),
                getArguments().getString("extra_content"), page, pageSize).compose(bindToLifecycle()));
    }

    /** Adds the page to the list (page 1 replaces it); the user page has UpperResultsCallback do this. */
    public void subscribe(Observable<SearchTagBean.SearchTagGroup> results) {
        results.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(group -> {
            if (page == 1) {
                userList.clear();
            }
            userList.addAll(group.items);
            showPage(userList.isEmpty());
        }, error -> showPage(userList.isEmpty()));
    }

    private void showPage(boolean empty) {
        mLoadingView.setVisibility(View.GONE);
        loadingAnimation.stop();
        loadMoreView.setVisibility(View.GONE);
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
