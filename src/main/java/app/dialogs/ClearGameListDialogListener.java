/*
 * Confirms clearing the local game list. It closes the dialog, empties the fragment's in-memory
 * game list, then asks the fragment to refresh its page.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

public final class ClearGameListDialogListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;

    public ClearGameListDialogListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.games.clear();
        fragment.refreshPageAsync();
    }
}
