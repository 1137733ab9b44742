package app.dialogs;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

/**
 * On confirm, removes the entry of a game whose file is gone.
 */
public final class ItemRemoveDialogListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;
    public final int position;

    public ItemRemoveDialogListener(HomeLocalGameFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeLocalGameFragment.deleteGame(this.fragment, this.position);
    }
}
