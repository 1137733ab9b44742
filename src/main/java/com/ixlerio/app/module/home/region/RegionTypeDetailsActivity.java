/*
 * Shows one region partition as tabs over a pager: a fixed first tab, then tabs built from the
 * partition's children. The sliding tab strip is tied to the pager. initData reads the partition
 * from the intent extras, and initViews takes the toolbar title from it, so partition must be set
 * when initViews runs. Page changes go to RegionDetailsPageListener. Integer events from RxBus
 * reach a mode 1 RegionTypeSubscriber while the activity's lifecycle binding is active.
 */
package com.ixlerio.app.module.home.region;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.event.RxBus;
import app.ui.region.RegionDetailsPageListener;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.region.RegionTypesInfo;
import com.ixlerio.app.widget.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RegionTypeDetailsActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public final ArrayList tabTitles = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    public RegionTypesInfo.DataBean partition;

    @Override
    public final void initViews() {
        mToolbar.setTitle(partition.name);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void initData(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, partition keeps its current value, which is null on a new activity.
            // The reads of partition.children below then throw a NullPointerException.
            this.partition = (RegionTypesInfo.DataBean) extras.getParcelable("extra_partition");
        }
        ArrayList tabTitles = this.tabTitles;
        tabTitles.add("推荐");
        // Observable.from without a scheduler delivers each child in turn on this thread. The mode
        // 0 subscriber has therefore seen every child before tabTitles is passed to the pager
        // adapter and used for the page limit.
        Observable.from(this.partition.children).subscribe(new RegionTypeSubscriber(this, 0));
        RegionTypesInfo.DataBean partition;
        pager.RegionPagerAdapter pagerAdapter = new pager.RegionPagerAdapter(getSupportFragmentManager(), (partition = this.partition).id, tabTitles, partition.children);
        // The offscreen limit equals the tab count. For example, 4 titles keep 4 pages alive on
        // each side of the current one, so no tab's page is destroyed.
        mViewPager.setOffscreenPageLimit(tabTitles.size());
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTab.setViewPager(mViewPager);
        // The indicator is sized for tab 0, the page shown first.
        updateIndicatorWidth(0);
        mViewPager.addOnPageChangeListener(new RegionDetailsPageListener(this));
        // The shared bus subject is filtered to Integer values, bound to the activity's lifecycle
        // and observed on the main thread.
        RxBus.getInstance().subject.ofType(Integer.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RegionTypeSubscriber(this, 1));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_region_details;
    }

    // indicator spans a third of the selected tab title's text width
    public final void updateIndicatorWidth(int index) {
        String title = (String) tabTitles.get(index);
        float measureText = mSlidingTab.getTitleView(index).getPaint().measureText(title);
        // For example, a title measuring 90 pixels with the tab's paint gives a 30-pixel
        // indicator. index must be a valid position in tabTitles, or get throws.
        mSlidingTab.setIndicatorWidth(measureText / 3f);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_region, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
