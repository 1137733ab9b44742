package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixlerio.app.entity.region.RegionTypesInfo;
import com.ixlerio.app.module.home.region.RegionTypeDetailsFragment;
import com.ixlerio.app.module.home.region.RegionTypeRecommendFragment;

import java.util.List;

/**
 * A region's pages: its recommended content first, then one page per child region.
 */
public final class RegionPagerAdapter extends FragmentPagerAdapter {
    public final int regionId;
    public final List titles;
    public final List<RegionTypesInfo.DataBean> children;

    public RegionPagerAdapter(FragmentManager fm, int regionId, List titles, List<RegionTypesInfo.DataBean> children) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.regionId = regionId;
        this.titles = titles;
        this.children = children;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? RegionTypeDetailsFragment.of(new RegionTypeRecommendFragment(), regionId)
                : RegionTypeDetailsFragment.of(new RegionTypeDetailsFragment(), children.get(position - 1).id);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
