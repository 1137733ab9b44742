/*
 * Handles the confirm button for deleting a game: any button press passes the fragment and the
 * stored list position to HomeLocalGameFragment.deleteGame.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

public final class GameItemConfirmListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;
    /**
     * This is an index into the fragment's game list, fixed when the listener was built.
     */
    public final int position;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.fragment.delFilesCheckBox.isChecked();
        HomeLocalGameFragment.deleteGame(this.fragment, this.position);
    }

    public GameItemConfirmListener(HomeLocalGameFragment homeLocalGameFragment, int n) {
        this.fragment = homeLocalGameFragment;
        this.position = n;
    }
}
