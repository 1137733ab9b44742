package listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixlerio.app.module.common.MainActivity;

/**
 * Toolbar navigation of a drawer page (kind 6 settings, 7 special thanks): goes back to the home
 * page of MainActivity.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public NavigationClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).switchFragment(null, MainActivity.NONE_INDEX);
        }
    }
}
