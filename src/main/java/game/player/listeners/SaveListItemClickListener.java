package game.player.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.GameSaveEntry;
import app.library.recycler.ItemClickAdapter;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import app.terminal.TerminalEntity;
import app.util.ClipboardUtil;
import app.util.ResourceUtils;
import app.util.ToastPoster;

/**
 * Long taps depend on mode: 0 reads console entries, any other value reads save slots. Plain taps
 * always address save slots.
 */
public final class SaveListItemClickListener implements ItemClickAdapter.OnItemLongClickListener, ItemClickAdapter.OnItemClickListener {
    public final int mode;
    public final GamePlayerWebViewActivity activity;

    public SaveListItemClickListener(GamePlayerWebViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, ItemClickAdapter.ItemHolder holder) {
        GamePlayerWebViewActivity activity = this.activity;
        GameSaveEntry gameSaveEntry = activity.frameQueue.get(position);
        // An existing slot opens the save dialog; an empty slot offers the long operation menu
        // instead.
        if (gameSaveEntry.empty) {
            activity.showSaveDialog(gameSaveEntry, position);
        } else {
            String[] creatingSet = ResourceUtils.getStringArray(activity.activityContext, R.array.local_game_save_operation_long);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activityContext, android.R.style.Theme_DeviceDefault_Dialog));
            // Slots are titled one-based: position 0 shows as save 1.
            builder.setTitle(activity.getString(R.string.save_id, position + 1));
            builder.setItems(creatingSet, new GameItemMenuListener(position, gameSaveEntry, activity));
            builder.setNegativeButton(activity.getString(R.string.cancel), new ReloadDialogListener(activity));
            builder.show();
        }
    }

    @Override
    public final void onItemLongClick(int position, ItemClickAdapter.ItemHolder holder) {
        int mode = this.mode;
        GamePlayerWebViewActivity activity = this.activity;
        switch (mode) {
            case 0:
                TerminalEntity terminalEntity = activity.eventQueue.get(position);
                Context applicationContext;
                String text;
                // Type 1 entries are copied as JSON; all others copy only their message text.
                if (terminalEntity.type == 1) {
                    applicationContext = activity.getApplicationContext();
                    text = terminalEntity.toJson(true);
                } else {
                    applicationContext = activity.getApplicationContext();
                    text = terminalEntity.message;
                }
                ClipboardUtil.copyText(applicationContext, text);
                ToastPoster.showShortToastRes(R.string.copied);
                break;
            default:
                GameSaveEntry gameSaveEntry = activity.frameQueue.get(position);
                // Long-tapping an existing save requests its data with an empty name and no
                // callback; an empty slot offers the short operation menu.
                if (gameSaveEntry.empty) {
                    activity.requestSaveData(position, "", null);
                } else {
                    String[] creatingSet = ResourceUtils.getStringArray(activity.activityContext, R.array.local_game_save_operation);
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activityContext, android.R.style.Theme_DeviceDefault_Dialog));
                    builder.setTitle(activity.getString(R.string.save_id, position + 1));
                    builder.setItems(creatingSet, new SaveItemOptionsDialogListener(position, gameSaveEntry, activity));
                    builder.setNegativeButton(activity.getString(R.string.cancel), new DialogDismissClickListener(activity));
                    builder.show();
                    break;
                }
        }
    }
}
