/*
 * Keeps the search activity's tab selection in step with the ViewPager. Each newly selected page
 * index goes to activity.setTab, while scroll offsets and scroll-state changes are ignored.
 */
package app.ui.search;

import androidx.viewpager.widget.ViewPager;

import com.ixlerio.app.module.search.TotalStationSearchActivity;

public final class SearchPageListener implements ViewPager.OnPageChangeListener {

    public final TotalStationSearchActivity activity;

    public SearchPageListener(TotalStationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.setTab(position);
    }
}
