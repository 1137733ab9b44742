/*
 * For loader modes 3 and 4, makes the author and social fields read-only and swaps the arrow icons
 * of the author, social, dependency and disable rows for a lock icon; other modes leave the views
 * untouched.
 */
package com.ixlerio.app.module.home.game.local;

import android.text.TextUtils;

import com.ixlerio.app.R;

public final class LockArrowsRunnable implements Runnable {
    public final ConfigLoader loader;

    public LockArrowsRunnable(ConfigLoader configLoader) {
        this.loader = configLoader;
    }

    @Override
    public final void run() {
        int mode = this.loader.mode;
        if (mode == 3 || mode == 4) {
            this.loader.activity.et_author.setEnabled(false);
            this.loader.activity.et_social.setEnabled(false);
            this.loader.activity.iv_author_arrow.setImageResource(R.drawable.ic_player_locked_2);
            this.loader.activity.iv_social_arrow.setImageResource(R.drawable.ic_player_locked_2);
            this.loader.activity.iv_depend_arrow.setImageResource(R.drawable.ic_player_locked_2);
            AddLocalGameActivity modConfigActivity = this.loader.activity;
            // The patch group arrow gets the lock icon only when groups are locked, the group JSON
            // is empty, or no groups are in the list, so a usable group list keeps its arrow.
            if (modConfigActivity.patchGroupLocked || TextUtils.isEmpty(modConfigActivity.patchGroupJson) || this.loader.activity.patchGroups.isEmpty()) {
                this.loader.activity.iv_patch_group_arrow.setImageResource(R.drawable.ic_player_locked_2);
            }
            this.loader.activity.iv_disable_arrow.setImageResource(R.drawable.ic_player_locked_2);
        }
    }
}
