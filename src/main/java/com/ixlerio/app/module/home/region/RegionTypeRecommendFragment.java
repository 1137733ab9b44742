package com.ixlerio.app.module.home.region;

import androidx.recyclerview.widget.GridLayoutManager;

import app.listener.ViewTouchListener;
import app.ui.region.RegionRecommendSpanLookup;

import java.util.List;

import model.RecommendInfo;

/**
 * A region's recommended content: the region's sections, two videos a row; touches wait while it
 * loads.
 */
public class RegionTypeRecommendFragment extends RegionTypeDetailsFragment {
    public boolean refreshing = true;

    @Override
    public GridLayoutManager layoutManager() {
        mRecyclerView.setOnTouchListener(new ViewTouchListener(this, 7));
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new RegionRecommendSpanLookup(this));
        return manager;
    }

    @Override
    public void show(List<RecommendInfo.BannerItem> sections) {
        refreshing = false;
        super.show(sections);
    }
}
