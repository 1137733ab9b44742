package com.ixlerio.app.module.home.region;

import com.ixlerio.app.entity.region.RegionTypesInfo;

import rx.functions.Action1;

/**
 * Mode 0 adds a child region's name as a tab title; mode 1 gets a page index from the bus and
 * shows that page.
 */
public final class RegionTypeSubscriber implements Action1 {
    public final RegionTypeDetailsActivity activity;
    public final int mode;

    public RegionTypeSubscriber(RegionTypeDetailsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object o) {
        if (mode == 0) {
            activity.tabTitles.add(((RegionTypesInfo.DataBean) o).name);
        } else {
            activity.mViewPager.setCurrentItem((Integer) o);
        }
    }
}
