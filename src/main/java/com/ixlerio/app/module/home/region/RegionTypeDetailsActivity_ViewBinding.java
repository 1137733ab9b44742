package com.ixlerio.app.module.home.region;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * Binds RegionTypeDetailsActivity's views by id; unbind clears them.
 */
public class RegionTypeDetailsActivity_ViewBinding implements Unbinder {
    private RegionTypeDetailsActivity target;

    public RegionTypeDetailsActivity_ViewBinding(RegionTypeDetailsActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", androidx.appcompat.widget.Toolbar.class);
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", com.flyco.tablayout.SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", com.ixlerio.app.widget.NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        RegionTypeDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mSlidingTab = null;
        target.mViewPager = null;
    }
}
