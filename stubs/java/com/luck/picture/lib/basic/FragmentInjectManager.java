// Stand-in for PictureSelector v3's FragmentInjectManager (com.luck.picture.lib.basic): shows a fragment over the
// activity's content, on the back stack under the given tag.
package com.luck.picture.lib.basic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class FragmentInjectManager {
    private FragmentInjectManager() {
    }

    public static void injectFragment(FragmentActivity activity, String tag, Fragment fragment) {
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }
}
