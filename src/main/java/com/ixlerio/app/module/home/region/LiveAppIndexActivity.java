/*
 * Shows the live index in a twelve-column vertical grid, with swipe-to-refresh and up navigation.
 * LiveAppSpanLookup sets each item's width in columns. A LiveAppRefreshListener handles the
 * refresh gesture, and another instance is the success callback of loadIndex. loadIndex requests
 * the index from IndexService at the base URL on the IO scheduler, delivers it on the main thread
 * and sends errors to a separate failure handler. initData queues a first refresh, and
 * startRefresh turns the spinner on before loading.
 */
package com.ixlerio.app.module.home.region;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.IndexService;
import app.base.BaseActivity;
import app.config.AppConstants;
import app.net.ApiClientFactory;
import app.ui.region.LiveAppRefreshListener;
import app.ui.region.LiveAppSpanLookup;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.adapter.LiveAppIndexAdapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveAppIndexActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public LiveAppIndexAdapter indexAdapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public final void initViews() {
        mToolbar.setTitle("toolbar live");
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void initData(Bundle bundle) {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new LiveAppRefreshListener(this));
        // post queues the first refresh on the UI thread, so it runs after this setup has
        // finished.
        mSwipeRefreshLayout.post(new com.ixlerio.app.module.home.FirstRefreshRunnable(this, 16));
        // The adapter is also stored in indexAdapter, where code holding the activity can reach
        // it.
        LiveAppIndexAdapter adapter = indexAdapter = new LiveAppIndexAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // With 12 columns, an item given a span of 6 fills half a row, and one given a span of 4
        // fills a third.
        GridLayoutManager manager = new GridLayoutManager(this, 12);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        manager.setSpanSizeLookup(new LiveAppSpanLookup(this));
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_live_app_index;
    }

    public final void loadIndex() {
        // No map step is applied, so the service's response goes straight to the listener. The
        // request is bound to the activity's lifecycle.
        ApiClientFactory.createService(IndexService.class, AppConstants.BASE_URL).getLiveIndex().compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveAppRefreshListener(this), new com.ixlerio.app.module.home.VideoSiteSteps.Failure(11));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public static void startRefresh(LiveAppIndexActivity activity) {
        // The spinner is the only state this method sets before loading.
        activity.mSwipeRefreshLayout.setRefreshing(true);
        activity.loadIndex();
    }
}
