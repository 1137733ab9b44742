package game.player.listeners;

import android.widget.EditText;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import app.library.recycler.ItemClickAdapter;
import app.terminal.TerminalEntity;
import app.util.ClipboardUtil2;
import app.util.ToastPoster;

/**
 * Tap on a console row: a console entry is copied as JSON, any other entry is put into the input
 * field with the cursor at its end. (The same job as MultiCallback kind 1, which waits for the
 * video module.)
 */
public final class TerminalItemClickListener implements ItemClickAdapter.OnItemClickListener {
    public final GamePlayerWebViewActivity activity;
    public final EditText editText;

    public TerminalItemClickListener(GamePlayerWebViewActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onItemClick(int position, ItemClickAdapter.ItemHolder holder) {
        TerminalEntity item = activity.eventQueue.get(position);
        if (item.type == 1) {
            ClipboardUtil2.copyText(activity.getApplicationContext(), item.toJson(false));
            ToastPoster.showShortToastRes(R.string.copied);
        } else {
            editText.setText(item.message);
            editText.setSelection(editText.getText().length());
            editText.requestFocus();
        }
    }
}
