/*
 * Closes its dialog and asks the home local game fragment to rebuild its list. It serves as the OK
 * button after invalid games are removed.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

public final class RescanLocalGamesListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;

    public RescanLocalGamesListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.refreshList();
    }
}
