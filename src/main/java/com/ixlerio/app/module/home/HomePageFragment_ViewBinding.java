package com.ixlerio.app.module.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleImageView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class HomePageFragment_ViewBinding implements Unbinder {
    public HomePageFragment target;

    public View navMenuEntryView;

    @UiThread
    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;

        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", MaterialSearchView.class);
        target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_user_avatar, "field 'mCircleImageView'", CircleImageView.class);
        target.toolbar_tv_nickname = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_nickname, "field 'toolbar_tv_nickname'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.toolbar_nav_menu_entry, "method 'toggleDrawer'");
        navMenuEntryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleDrawer();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTab = null;
        target.mViewPager = null;
        target.mToolbar = null;
        target.mSearchView = null;
        target.mCircleImageView = null;
        target.toolbar_tv_nickname = null;

        navMenuEntryView.setOnClickListener(null);
        navMenuEntryView = null;
    }
}
