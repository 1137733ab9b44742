/*
 * Screen that shows the bangumi weekly schedule in a three-column grid. `initData` builds the
 * adapter and the grid, with a `BangumiScheduleSpanLookup` on this activity setting item widths.
 * It then subscribes to the schedule request. The subscribe hook uses an `ActionDispatcher` with
 * this activity. Results are delivered after a two-second delay on the main thread to
 * `BangumiCallback` type 0, and errors to type 1. The seven weekday lists and `extraList` are
 * public and final, so their contents can change but the lists cannot be replaced.
 */
package com.ixlerio.app.module.home.bangumi;

import adapter.BangumiScheduleAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.ActionDispatcher;
import com.ixlerio.app.widget.CircleProgressView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.bangumi.action.BangumiScheduleSpanLookup;

import app.net.ApiClientFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BangumiScheduleActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Raw list for Monday items; the six lists below follow the same pattern for the other days.
     */
    public final ArrayList mondayList = new ArrayList();
    public final ArrayList tuesdayList = new ArrayList();
    public final ArrayList wednesdayList = new ArrayList();
    public final ArrayList thursdayList = new ArrayList();
    public final ArrayList fridayList = new ArrayList();
    public final ArrayList saturdayList = new ArrayList();
    public final ArrayList sundayList = new ArrayList();
    /**
     * Extra list next to the seven weekday lists.
     */
    public final ArrayList extraList = new ArrayList();
    /**
     * Set in `initData`, so it is null until then.
     */
    public BangumiScheduleAdapter adapter;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgressView;

    @Override
    public final void initData(Bundle savedInstanceState) {
        // The adapter and layout manager are attached before the request starts, so the list is
        // set up before any data arrives.
        adapter = new BangumiScheduleAdapter();
        // The grid has 3 spans per row; the span lookup decides how many of those 3 each item
        // takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new BangumiScheduleSpanLookup(this));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Here `delay` comes before `subscribeOn`, so both the request and the two-second wait are
        // subscribed on an IO thread. `observeOn` then moves delivery to the main thread.
        // `bindToLifecycle` ties the subscription to the activity's lifecycle.
        ApiClientFactory.createChannelService().getBangumiSchedule().doOnSubscribe(new ActionDispatcher(this, 4)).delay(2000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new BangumiCallback(this, 0), new BangumiCallback(this, 1));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bangumi_schedule;
    }

    @Override
    public final void initViews() {
        // Title is a fixed literal set before the toolbar becomes the action bar.
        mToolbar.setTitle("toolbar tv bangumi timeline");
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shows the circular progress view and starts its spinning animation.
     */
    public final void setProgressState() {
        mCircleProgressView.setVisibility(View.VISIBLE);
        mCircleProgressView.startSpinning();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow acts like back, and the item is still passed on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }
}
