package com.ixlerio.app.module.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.ui.search.SearchPageListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixlerio.app.R;

/**
 * Search over the whole site (extra "extra_content" is the keyword): one page of results per kind.
 */
public class TotalStationSearchActivity extends BaseActivity {
    public static final String[] TYPES = {"archive", "bangumi", "upper", "movie"};
    public String keyword;
    public Toolbar mToolbar;
    public ViewPager mViewPager;

    public static void launch(Activity activity, String keyword) {
        activity.startActivity(new Intent(activity, TotalStationSearchActivity.class).putExtra("extra_content", keyword));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_region_details;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        keyword = getIntent().getStringExtra("extra_content");
        mToolbar = findViewById(R.id.toolbar);
        mViewPager = findViewById(R.id.view_pager);
        String[] titles = getResources().getStringArray(R.array.search_tabs);
        mViewPager.setOffscreenPageLimit(TYPES.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                SearchResultsFragment[] pages = {new ArchiveResultsFragment(), new BangumiResultsFragment(),
                        new UpperResultsFragment(), new MovieResultsFragment()};
                return SearchResultsFragment.of(pages[position], TYPES[position], keyword);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((SlidingTabLayout) findViewById(R.id.sliding_tabs)).setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new SearchPageListener(this));
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(keyword);
        setSupportActionBar(mToolbar);
    }

    /** Shows the results of kind position (its tab follows the pager). */
    public final void setTab(int position) {
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
    }
}
