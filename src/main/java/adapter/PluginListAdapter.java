package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;

import java.util.ArrayList;

import app.library.recycler.ItemClickAdapter;
import model.PluginEntry;

/**
 * Rows of the plugin manager: name, description and a switch; a tap on the switch goes to
 * onEditClickListener.
 */
public final class PluginListAdapter extends ItemClickAdapter {
    public final ArrayList<PluginEntry> items;
    public OnItemClickListener onEditClickListener;

    public PluginListAdapter(RecyclerView recyclerView, ArrayList<PluginEntry> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_plugin, parent, false));
    }

    @Override
    public void attachItemListeners(final int position, final ItemHolder holder) {
        PluginEntry entry = items.get(position);
        ((TextView) holder.findViewById(R.id.tv_title)).setText(entry.name);
        ((TextView) holder.findViewById(R.id.tv_description)).setText(entry.description);
        Switch sw = holder.findViewById(R.id.sw);
        sw.setChecked(entry.status);
        sw.setOnClickListener(v -> {
            if (onEditClickListener != null) onEditClickListener.onItemClick(position, holder);
        });
        super.attachItemListeners(position, holder);
    }
}
