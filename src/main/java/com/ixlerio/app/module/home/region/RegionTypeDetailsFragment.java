package com.ixlerio.app.module.home.region;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.net.ApiClientFactory;
import app.ui.region.RegionDetailsSpanLookup;

import com.ixlerio.app.R;

import java.util.List;

import model.RecommendInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A child region's content (argument "extra_region_id"): its sections in a grid.
 */
public class RegionTypeDetailsFragment extends BaseFragment {
    public final section.BangumiScheduleAdapter adapter = new section.BangumiScheduleAdapter();
    public RecyclerView mRecyclerView;

    public static RegionTypeDetailsFragment of(RegionTypeDetailsFragment fragment, int regionId) {
        Bundle args = new Bundle();
        args.putInt("extra_region_id", regionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_region;
    }

    @Override
    public void loadData() {
        mRecyclerView = rootView.findViewById(R.id.recycle);
        mRecyclerView.setLayoutManager(layoutManager());
        mRecyclerView.setAdapter(adapter);
        ApiClientFactory.createRankService().getRegionContent(getArguments().getInt("extra_region_id"))
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> show(info.data), error -> show(null));
    }

    public GridLayoutManager layoutManager() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setSpanSizeLookup(new RegionDetailsSpanLookup(this));
        return manager;
    }

    /** Adds the loaded sections (none on an error). */
    public void show(List<RecommendInfo.BannerItem> sections) {
        adapter.sections.clear();
        if (sections != null) {
            for (RecommendInfo.BannerItem section : sections) {
                adapter.addSection(section.title, section.body);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
