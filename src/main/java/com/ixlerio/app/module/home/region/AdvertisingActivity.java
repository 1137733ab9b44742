/*
 * Shows the content of one fixed region id in a two-column grid, with a toolbar, up navigation and
 * swipe-to-refresh. initData builds the adapter and grid, installs a mode 0 AdvertisingSubscriber
 * as the refresh listener, and queues a first refresh. startRefresh calls loadAdvertising, which
 * fetches and maps the region content, then delivers results to mode 1 and errors to mode 2 on the
 * main thread. The five lists and the adapter are public fields, and the subscriber, span lookup
 * and touch listener are each given the activity.
 */
package com.ixlerio.app.module.home.region;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;
import app.listener.ViewTouchListener;
import app.net.ApiClientFactory;
import app.ui.region.AdvertisingSpanLookup;

import butterknife.BindView;

import com.ixlerio.app.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertisingActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set to true by startRefresh when a load begins.
     */
    public boolean refreshing = false;
    public section.BangumiScheduleAdapter adapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    public final ArrayList regionItems = new ArrayList<>();
    public final ArrayList bannerItems = new ArrayList<>();
    public final ArrayList adItems = new ArrayList<>();
    public final ArrayList itemList = new ArrayList<>();
    public final ArrayList sectionItems = new ArrayList<>();

    @Override
    public final void initViews() {
        mToolbar.setTitle("toolbar ad");
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void initData(Bundle bundle) {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // post queues the runnable on the UI thread, so it runs after initData has returned.
        mRecyclerView.post(new com.ixlerio.app.module.home.FirstRefreshRunnable(this, 15));
        mRefreshLayout.setOnRefreshListener(new AdvertisingSubscriber(this, 0));
        adapter = new section.BangumiScheduleAdapter();
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // AdvertisingSpanLookup is given this activity and decides how many of the grid's two
        // columns each item spans.
        manager.setSpanSizeLookup(new AdvertisingSpanLookup(this));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnTouchListener(new ViewTouchListener(this, 6));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_advertising;
    }

    public final void loadAdvertising() {
        // The request runs on the IO scheduler and is bound to the activity's lifecycle. Both
        // callbacks run on the main thread.
        ApiClientFactory.createRankService().getRegionContent(165).compose(bindToLifecycle()).map(new com.ixlerio.app.module.home.VideoSiteSteps(7))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdvertisingSubscriber(this, 1), new AdvertisingSubscriber(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_region, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts as back. The item is still passed to super, and super's result is
            // what the method returns.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public static void startRefresh(AdvertisingActivity activity) {
        // Turns the spinner on and marks a load in progress before the request is made.
        activity.mRefreshLayout.setRefreshing(true);
        activity.refreshing = true;
        activity.loadAdvertising();
    }
}
