/*
 * Only page selection is forwarded from the region details ViewPager: the selected index goes to
 * activity.updateIndicatorWidth. Scroll offsets and scroll-state changes are ignored, so the
 * indicator updates once per selection and not while dragging.
 */
package app.ui.region;

import androidx.viewpager.widget.ViewPager;

import com.ixlerio.app.module.home.region.RegionTypeDetailsActivity;

/**
 * 分区详情页 ViewPager 的页面切换回调：选中页面时通知宿主 Activity。
 */
public final class RegionDetailsPageListener implements ViewPager.OnPageChangeListener {
    public final RegionTypeDetailsActivity activity;

    public RegionDetailsPageListener(RegionTypeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
        activity.updateIndicatorWidth(position);
    }
}
