/*
 * On confirmation, removes every game in the given list from the fragment's in-memory list and
 * from its local game store. It then reports how many were removed in a dialog whose OK button
 * rescans the list.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import java.util.ArrayList;
import java.util.List;

public final class RemoveInvalidGamesListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;
    public final List games;

    public RemoveInvalidGamesListener(HomeLocalGameFragment fragment, ArrayList games) {
        this.fragment = fragment;
        this.games = games;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The count is taken before the loop and reported as is. For example, three entries give a
        // message formatted with 3, even if some were not in the fragment's list.
        int matchedCount = games.size();
        for (int i = 0; i < matchedCount; i++) {
            LocalGameEntity item = (LocalGameEntity) games.get(i);
            fragment.games.remove(item);
            // The same entity is removed from the stored box as from the in-memory list, item by
            // item.
            fragment.localGameBox.remove(item);
        }

        // Wrapping the context in the device default dialog theme gives this result dialog the
        // platform dialog look.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                fragment.getContext(),
                android.R.style.Theme_DeviceDefault_Dialog
        ));
        int titleRes = R.string.complete;
        builder.setTitle(titleRes);
        String resultMessage = fragment.getString(R.string.remove_invalid_local_game_result_msg, matchedCount);
        builder.setMessage(resultMessage);
        builder.setPositiveButton(
                com.ixlerio.im.R.string.ok,
                new RescanLocalGamesListener(fragment)
        );
        builder.show();
    }
}
