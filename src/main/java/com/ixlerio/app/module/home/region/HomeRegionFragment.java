/*
 * Loads the region tab. A chain seeded with a null value runs two mapping steps on the IO
 * scheduler and delivers the result to RegionTypeClickListener on the main thread, with failures
 * going to a separate handler. The list is a fixed-size three-column grid backed by RegionAdapter.
 * The adapter's long-click listener is a second RegionTypeClickListener bound to this fragment.
 */
package com.ixlerio.app.module.home.region;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.library.recycler.ItemClickAdapter;
import app.ui.region.RegionTypeClickListener;
import app.usergame.RegionAdapter;

import butterknife.BindView;

import com.ixlerio.app.R;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeRegionFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public final ArrayList regionItems = new ArrayList<>();
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @Override
    public final void loadData() {
        // just(null) only starts the chain, and the two map steps produce the value that reaches
        // the subscriber. The chain is bound to the fragment's lifecycle.
        Observable.just(null).compose(bindToLifecycle()).map(new com.ixlerio.app.module.home.VideoSiteSteps(8))
                .map(new com.ixlerio.app.module.home.VideoSiteSteps(9)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RegionTypeClickListener(this), new com.ixlerio.app.module.home.VideoSiteSteps.Failure(10));
        // Fixed size tells RecyclerView that adapter changes do not alter the list's own size, so
        // it can skip re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ItemClickAdapter adapter = new RegionAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.longClickListener = new RegionTypeClickListener(this);
    }

    @Override
    @LayoutRes
    public final int getLayoutId() {
        return R.layout.fragment_home_region;
    }
}
