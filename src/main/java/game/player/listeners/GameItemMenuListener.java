/*
 * Menu handler for one save slot. The first three options load the slot with different mode
 * values, the fourth opens the save dialog for this entry and index, and any other index does
 * nothing.
 */
package game.player.listeners;

import android.content.DialogInterface;

import com.ixlerio.app.entity.game.GameSaveEntry;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class GameItemMenuListener implements DialogInterface.OnClickListener {

    private final GamePlayerWebViewActivity activity; 
    private final int itemIndex;
    private final GameSaveEntry gameEntry;
    
    public GameItemMenuListener(int itemIndex, GameSaveEntry gameEntry, GamePlayerWebViewActivity activity) {
        this.activity = activity; 
        this.itemIndex = itemIndex;
        this.gameEntry = gameEntry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Options 0, 1 and 2 map to loadSave modes 1, 2 and 4.
        switch (which) {
            case 0: 
                activity.loadSave(itemIndex, 1);
                break;
            case 1: 
                activity.loadSave(itemIndex, 2);
                break;
            case 2:
                activity.loadSave(itemIndex, 4);
                break;
            case 3: 
                activity.showSaveDialog(gameEntry, itemIndex);
                break;
        }
    }
}
