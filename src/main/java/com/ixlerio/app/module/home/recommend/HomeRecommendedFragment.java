/*
 * Shows the recommended home tab as a two-column grid of sections behind swipe-to-refresh.
 * loadData marks the fragment initialized and calls onUserVisible, which builds the adapter,
 * layout manager and listeners once both initialized and userVisible are set, then queues a first
 * refresh. startRefresh or the refresh listener calls loadRecommendData. It fetches banners into
 * imageUrls, chains the recommends request, and passes results and errors to RecommendSubscriber.
 * That subscriber fills bannerItems and recommendItems and adds the adapter's sections.
 */
package com.ixlerio.app.module.home.recommend;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.listener.ViewTouchListener;
import app.net.ApiClientFactory;
import app.ui.home.HomeRecommendedSpanLookup;

import butterknife.BindView;

import com.ixlerio.app.widget.CustomEmptyView;

import java.util.ArrayList;
import java.util.List;

import com.ixlerio.app.module.home.VideoSiteSteps;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeRecommendedFragment extends BaseFragment {
    @BindView(com.ixlerio.app.R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(com.ixlerio.app.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(com.ixlerio.app.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set to true by startRefresh and by onRefresh when a load begins, and cleared by
     * RecommendSubscriber's success path.
     */
    public boolean refreshing = false;
    public section.BangumiScheduleAdapter adapter;
    /**
     * These lists build up across callbacks. RecommendSubscriber.onRefresh empties them before it
     * reloads.
     */
    public final ArrayList bannerItems = new ArrayList<>();
    public final ArrayList recommendItems = new ArrayList<>();
    public final ArrayList imageUrls = new ArrayList<>();

    @Override
    public final void loadData() {
        initialized = true;
        onUserVisible();
    }

    @Override
    public final int getLayoutId() {
        return com.ixlerio.app.R.layout.fragment_home_recommended;
    }

    @Override
    public final void onUserVisible() {
        // set up the list only once, when both flags are set
        if (initialized && userVisible) {
            mSwipeRefreshLayout.setColorSchemeResources(com.ixlerio.app.R.color.colorPrimary);
            // post queues the runnable on the UI thread, so it runs after this setup code has
            // finished.
            mSwipeRefreshLayout.post(new com.ixlerio.app.module.home.FirstRefreshRunnable(this, 14));
            mSwipeRefreshLayout.setOnRefreshListener(new RecommendSubscriber(this, 0));
            adapter = new section.BangumiScheduleAdapter();
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            manager.setSpanSizeLookup(new HomeRecommendedSpanLookup(this));
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setOnTouchListener(new ViewTouchListener(this, 5));
            // Clearing the flag stops a later onUserVisible call from rebuilding the adapter and
            // listeners.
            initialized = false;
        }
    }

    public final void loadRecommendData() {
        // The banners are mapped and stored in imageUrls before the recommends request starts, so
        // both are in place when RecommendSubscriber's mode 1 runs. The requests run on the IO
        // scheduler. Results go to mode 1 and errors to mode 2 on the main thread, and each stage
        // is bound to the fragment's lifecycle.
        ApiClientFactory.createRankService().getBanners().compose(bindToLifecycle()).map(new VideoSiteSteps(5)).flatMap(new Func1() {
            @Override
            public final Object call(Object o) {
                List list = (List) o;
                HomeRecommendedFragment.this.imageUrls.addAll(list);
                return ApiClientFactory.createRankService().getRecommends();
            }
        }).compose(bindToLifecycle()).map(new VideoSiteSteps(6)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RecommendSubscriber(this, 1), new RecommendSubscriber(this, 2));
    }

    public static void startRefresh(HomeRecommendedFragment fragment) {
        // Turns the spinner on and marks a load in progress. RecommendSubscriber turns the spinner
        // off in both its success and error paths.
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.refreshing = true;
        fragment.loadRecommendData();
    }
}
