package com.ixlerio.app.module.home.bangumi;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BangumiScheduleAdapter;
import app.bangumi.action.HomeBangumiSpanLookup;
import app.base.BaseFragment;
import app.listener.ViewTouchListener;
import app.net.ApiClientFactory;

import com.ixlerio.app.R;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The bangumi tab: the recommended bangumi in a three-column grid; touches wait while it loads.
 */
public class HomeBangumiFragment extends BaseFragment {
    public boolean refreshing = true;
    public final BangumiScheduleAdapter adapter = new BangumiScheduleAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_region;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadData() {
        RecyclerView list = rootView.findViewById(R.id.recycle);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new HomeBangumiSpanLookup(this));
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        list.setOnTouchListener(new ViewTouchListener(this, 1));
        ApiClientFactory.createHomeService().getBangumiRecommend().compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(items -> {
                    refreshing = false;
                    adapter.addSection(getString(R.string.region_recommend), items);
                    adapter.notifyDataSetChanged();
                }, error -> refreshing = false);
    }
}
