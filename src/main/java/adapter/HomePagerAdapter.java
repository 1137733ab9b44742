package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.ixlerio.app.module.home.node.HomeNodeFragment;

/**
 * Tabs of the home page: the node list, then the local game list (the page it opens on). Each page
 * is made once, so getItem hands back the page that is shown.
 */
public final class HomePagerAdapter extends FragmentPagerAdapter {

    public final String[] titles;
    public final Fragment[] fragments = new Fragment[2];

    public HomePagerAdapter(FragmentManager fm, Context context) {
        // The pages load through BaseFragment.setUserVisibleHint, which this behaviour calls.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        titles = new String[]{context.getString(R.string.section_node), context.getString(R.string.section_local_game)};
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = position == 0 ? new HomeNodeFragment() : new HomeLocalGameFragment();
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
