package com.ixlerio.app.module.home.discover;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BangumiScheduleAdapter;
import app.base.BaseFragment;
import app.listener.ViewTouchListener;
import app.net.ApiClientFactory;

import com.ixlerio.app.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The rank of original videos (RankApi.fetchRank "origin"); touches wait while it loads.
 */
public class OriginalRankFragment extends BaseFragment {
    public boolean refreshing = true;
    public final BangumiScheduleAdapter adapter = new BangumiScheduleAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_region;
    }

    @Override
    public void loadData() {
        RecyclerView list = rootView.findViewById(R.id.recycle);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        list.setOnTouchListener(new ViewTouchListener(this, 3));
        ApiClientFactory.createRankService().fetchRank("origin").compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(rank -> {
                    refreshing = false;
                    adapter.addSection(null, rank.list);
                    adapter.notifyDataSetChanged();
                }, error -> refreshing = false);
    }
}
