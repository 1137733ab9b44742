package app.adapter.terminal;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;

import java.util.List;

import app.library.recycler.ItemClickAdapter;
import app.terminal.TerminalEntity;

/**
 * Rows of the player's console: typed JavaScript ("> "), console messages ("level: text (source:line)")
 * and received answers ("< "), with "(xN)" for repeated entries.
 */
public final class TerminalAdapter extends ItemClickAdapter {
    public final List<TerminalEntity> entries;

    public TerminalAdapter(RecyclerView recyclerView, List<TerminalEntity> entries) {
        super(recyclerView);
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_terminal, parent, false));
    }

    @Override
    public void attachItemListeners(int position, ItemHolder holder) {
        TerminalEntity entry = entries.get(position);
        String text;
        if (entry.type == 1 && entry.consoleMessage != null) {
            text = entry.consoleMessage.messageLevel() + ": " + entry.consoleMessage.message()
                    + " (" + entry.consoleMessage.sourceId() + ":" + entry.consoleMessage.lineNumber() + ")";
        } else {
            text = (entry.type == 0 ? "> " : "< ") + entry.message;
        }
        if (entry.count > 1) {
            text += " (x" + entry.count + ")";
        }
        ((TextView) holder.findViewById(R.id.tv_terminal_message)).setText(text);
        super.attachItemListeners(position, holder);
    }
}
