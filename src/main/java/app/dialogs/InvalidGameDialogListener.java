/*
 * Scans the fragment's loaded games for entries whose files are gone and shows them in a grid
 * dialog where they can be removed together. A click first builds the candidate list, then a
 * RecyclerView over it, then the non-cancelable dialog. The same list object goes to the adapter,
 * the long-click handler and the Remove All listener, so all three act on one shared list.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.ixlerio.im.R;

import java.io.File;
import java.util.ArrayList;

import app.adapter.game.LocalGameAdapter;
import app.util.FileUtils2;

/** The {@link DialogInterface.OnClickListener} controlling the dialog results of invalid games detection. */
public final class InvalidGameDialogListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;

    public InvalidGameDialogListener(HomeLocalGameFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeLocalGameFragment fragment = this.fragment;
        ArrayList<LocalGameEntity> candidates = new ArrayList<>();
        // Only games of type 1, 3 or 4 whose files are missing are collected.
        for (int i = 0; i < fragment.games.size(); i++) {
            // Only the loaded games are checked.
            LocalGameEntity game = fragment.games.get(i);
            // A type 1 game counts as missing when index.html is absent from its game path. The
            // next condition reads as (type not 3 and not 4) or path exists, so types 3 and 4 are
            // judged by the path itself and every other type is skipped.
            if (game.getGameType() == 1) {
                File gameFile = new File(game.getGamePath(), "index.html");
                if (gameFile.exists()) continue;
            } else if (game.getGameType() != 3 && game.getGameType() != 4 || FileUtils2.fileExists(game.getGamePath())) {
                continue;
            }
            candidates.add(game);
        }
        RecyclerView list_view = new RecyclerView(fragment.getContext());
        list_view.setHasFixedSize(true);
        // The span is the candidate count clamped to 1..3. For example, 0 candidates give 1
        // because the grid needs at least one column, 2 give 2 and 7 give 3.
        int span = Math.max(1, Math.min(candidates.size(), 3));
        list_view.setLayoutManager(new GridLayoutManager(fragment.getContext(), span));
        LocalGameAdapter adapter = new LocalGameAdapter(list_view, candidates);
        // The grid loads its images like the list does; Glide refuses null options.
        adapter.requestOptions = fragment.adapter.requestOptions;
        list_view.setAdapter(adapter);
        adapter.longClickListener = new LocalGameEditLauncher(fragment, candidates);
        list_view.getViewTreeObserver().addOnGlobalLayoutListener(new LocalGameListLayoutListener(fragment, list_view));
        LinearLayout dialog2 = new LinearLayout(fragment.getContext());
        dialog2.setOrientation(LinearLayout.VERTICAL);
        dialog2.addView(list_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final AlertDialog.Builder builder2 = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), R.style.AppTheme));
        String title = fragment.getString(com.ixlerio.app.R.string.invalid_local_game_detected_title_msg, candidates.size());
        builder2.setMessage(title);
        builder2.setView(dialog2);
        // The dialog appears even with no candidates and can only be closed through its two
        // buttons.
        builder2.setCancelable(false);
        builder2.setPositiveButton(com.ixlerio.app.R.string.remove_all, new RemoveInvalidGamesListener(fragment, candidates));
        builder2.setNegativeButton(com.ixlerio.app.R.string.cancel, new DismissDialogClickListenerI());
        builder2.create().show();
    }
}
