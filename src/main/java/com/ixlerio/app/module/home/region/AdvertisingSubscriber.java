package com.ixlerio.app.module.home.region;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import model.RecommendInfo;

import rx.functions.Action1;

/**
 * Mode 0 is the pull-to-refresh listener, 1 shows the loaded sections, 2 ends a failed load.
 */
public final class AdvertisingSubscriber implements SwipeRefreshLayout.OnRefreshListener, Action1 {
    public final AdvertisingActivity activity;
    public final int mode;

    public AdvertisingSubscriber(AdvertisingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onRefresh() {
        activity.refreshing = true;
        activity.sectionItems.clear();
        activity.loadAdvertising();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object o) {
        activity.mRefreshLayout.setRefreshing(false);
        activity.refreshing = false;
        if (mode != 1) {
            return;
        }
        activity.sectionItems.addAll((List) o);
        activity.adapter.sections.clear();
        for (Object item : activity.sectionItems) {
            RecommendInfo.BannerItem section = (RecommendInfo.BannerItem) item;
            activity.adapter.addSection(section.title, section.body);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
