/*
 * Handles a choice from the local game options list on the home fragment. Index 0 asks to confirm
 * a backup, index 2 asks to confirm a scan for invalid games, and index 1 opens the restore
 * dialog. The confirm buttons hand the fragment to BackupLocalGameListListener or
 * InvalidGameDialogListener, which do the work.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

public final class HomeLocalGameOptionListener implements DialogInterface.OnClickListener {

    public final HomeLocalGameFragment fragment;

    public HomeLocalGameOptionListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        HomeLocalGameFragment f = fragment;
        // A backup is offered only when the fragment counts at least one game; the confirmation's
        // positive button runs BackupLocalGameListListener.
        if (which == 0) {
            if (f.totalCount > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(f.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(R.string.backup_local_game_list_title);
                builder.setMessage(f.getString(R.string.backup_local_game_list_msg, f.getString(R.string.backup)));
                builder.setPositiveButton(R.string.backup, new BackupLocalGameListListener(f));
                builder.setNegativeButton(R.string.cancel, new DismissClickListener());
                builder.show();
                return;
            }
        } else if (which == 1) {
            // handled by the restore call below
        } else if (which == 2) {
            // Index 2 asks before scanning; confirming passes the fragment to
            // InvalidGameDialogListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(f.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
            builder.setTitle(R.string.remove_invalid_local_game_title);
            builder.setMessage(f.getString(R.string.remove_invalid_local_game_msg, f.getString(R.string.scan)));
            builder.setPositiveButton(R.string.scan, new InvalidGameDialogListener(f));
            builder.setNegativeButton(R.string.cancel, new DismissRestoreListener());
            builder.show();
            return;
        } else {
            // Any index above 2 or below 0 returns without showing anything.
            return;
        }
        // Index 1 reaches this call, which shows the restore dialog through the fragment's static
        // helper.
        HomeLocalGameFragment.showRestoreDialog(f);
    }
}
