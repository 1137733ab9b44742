/*
 * Serves the recommended tab's refresh gesture and Rx callbacks in one class, with mode choosing
 * the role. As a refresh listener it empties the fragment's lists and sections and reloads. Mode 1
 * builds the sections from a loaded recommend list, and mode 2 shows the failure state. Any other
 * mode turns one banner entry into a card. Mode 1 creates a mode 3 instance to turn every entry in
 * imageUrls into a card before it adds the banner section that reads bannerItems.
 */
package com.ixlerio.app.module.home.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.R;
import com.ixlerio.app.adapter.section.HomeRecommendBannerSection;

import app.util.SnackbarUtil;

import section.BangumiScheduleAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public final class RecommendSubscriber implements SwipeRefreshLayout.OnRefreshListener, Action1 {
    // selects which of the fragment's callbacks this instance handles
    public final int mode;
    public final HomeRecommendedFragment fragment;

    @Override
    public final void call(Object o) {
        int mode = this.mode;
        HomeRecommendedFragment fragment = this.fragment;
        switch (mode) {
            case 1:
                {
                    List list = (List) o;
                    // recommendItems is appended to, so groups from an earlier load remain unless
                    // onRefresh has cleared the list.
                    fragment.recommendItems.addAll(list);
                    fragment.mSwipeRefreshLayout.setRefreshing(false);
                    fragment.refreshing = false;
                    fragment.mCustomEmptyView.setVisibility(View.GONE);
                    fragment.mRecyclerView.setVisibility(View.VISIBLE);
                    // Observable.from with forEach runs here without a scheduler. Every mode 3
                    // call has therefore added its card to bannerItems before the banner section
                    // is built below.
                    Observable.from(fragment.imageUrls).compose(fragment.bindToLifecycle()).forEach(new RecommendSubscriber(fragment, 3));
                    BangumiScheduleAdapter adapter = fragment.adapter;
                    ArrayList bannerItems = fragment.bannerItems;
                    // The banner section is added before any recommend section, so it is the
                    // grid's first section.
                    adapter.addSection(new HomeRecommendBannerSection(bannerItems));
                    ArrayList recommendItems = fragment.recommendItems;
                    // Then one section per recommend: its title and videos.
                    for (Object recommend : recommendItems) {
                        model.RecommendInfo.BannerItem section = (model.RecommendInfo.BannerItem) recommend;
                        adapter.addSection(section.title, section.body);
                    }
                    // The sections were added without per-item change notices, so the whole list
                    // is redrawn.
                    fragment.adapter.notifyDataSetChanged();
                    return;
                }
            case 2:
                {
                    // This path hides the list and shows the empty view and a Snackbar, both with
                    // the loading-failed text. It leaves recommendItems and the refreshing flag as
                    // they were.
                    Throwable error = (Throwable) o;
                    fragment.mSwipeRefreshLayout.setRefreshing(false);
                    fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
                    fragment.mRecyclerView.setVisibility(View.GONE);
                    fragment.mCustomEmptyView.setEmptyText(fragment.getString(R.string.loading_failed));
                    RecyclerView recyclerView = fragment.mRecyclerView;
                    SnackbarUtil.showSnackbar(-1, fragment.getString(R.string.loading_failed), recyclerView);
                    return;
                }
            default:
                {
                    model.BannerInfo.RecommendItem item = (model.BannerInfo.RecommendItem) o;
                    ArrayList bannerItems = fragment.bannerItems;
                    // One card is added per banner.
                    bannerItems.add(new card.RecommendCard(item.title, item.image, item.link));
                    return;
                }
        }
    }

    @Override
    public final void onRefresh() {
        HomeRecommendedFragment fragment = this.fragment;
        // Every list and the adapter's sections are emptied first, so the next success path
        // rebuilds from an empty state instead of appending to old data.
        fragment.bannerItems.clear();
        fragment.imageUrls.clear();
        fragment.recommendItems.clear();
        fragment.refreshing = true;
        fragment.adapter.sections.clear();
        fragment.loadRecommendData();
    }

    public RecommendSubscriber(HomeRecommendedFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
