package listener;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Toolbar back arrow of a drawer page (kind 6 settings, 7 special thanks): closes the hosting
 * activity, as the translators page's arrow does.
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
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
