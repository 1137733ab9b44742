/*
 * Acts on the option picked for one save slot. Option 0 loads the save, option 1 requests save
 * data for the slot, and option 2 asks for confirmation before removing it.
 */
package game.player.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.entity.game.GameSaveEntry;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import com.ixlerio.im.R;

public final class SaveItemOptionsDialogListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;
    /**
     * The zero-based index of the slot in the save list.
     */
    public final int position;
    public final GameSaveEntry save;

    public SaveItemOptionsDialogListener(int i, GameSaveEntry saveEntry, GamePlayerWebViewActivity playerActivity) {
        this.activity = playerActivity;
        this.position = i;
        this.save = saveEntry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.position;
        GamePlayerWebViewActivity playerActivity = this.activity;
        String[] strArr = GamePlayerWebViewActivity.noStrings;
        // Any which value other than 0, 1 or 2 does nothing.
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(playerActivity.activityContext, R.style.AppTheme));
                    // The title shows the slot counted from one, so position 0 is shown as 1.
                    String string = playerActivity.getString(com.ixlerio.app.R.string.remove_save_title, new Object[]{i + 1});
                    String gameName = this.save.title;
                    String string2 = playerActivity.getString(com.ixlerio.app.R.string.remove_save_msg2);

                    // With a game name, the message is remove_save_msg filled with the name and
                    // the generic text. Without one, only the generic text is shown.
                    if (!TextUtils.isEmpty(gameName)) {
                        string2 = playerActivity.getString(com.ixlerio.app.R.string.remove_save_msg, new Object[]{gameName, string2});
                    }

                    // Remove hands the slot position to RemoveItemDialogListener, and cancel goes
                    // to ClearDialogListener.
                    builder.setTitle(string).setMessage(string2).setPositiveButton(com.ixlerio.app.R.string.remove, new RemoveItemDialogListener(playerActivity, i)).setNegativeButton(playerActivity.getString(com.ixlerio.app.R.string.cancel), new ClearDialogListener(playerActivity));
                    builder.create().show();
                    return;
                }
                return;
            }
            // The slot is requested with an empty string and a null third argument.
            playerActivity.requestSaveData(i, "", null);
            return;
        }
        // Loading is always called with a mode value of 3.
        playerActivity.loadSave(i, 3);
    }
}
