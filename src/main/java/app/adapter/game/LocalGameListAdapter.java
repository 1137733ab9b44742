package app.adapter.game;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameScanEntity;

import java.util.List;

import app.library.recycler.ItemClickAdapter;

/**
 * Rows of the game scan dialog: file name, then path and size.
 */
public final class LocalGameListAdapter extends ItemClickAdapter {

    public final List<LocalGameScanEntity> items;

    public LocalGameListAdapter(RecyclerView recyclerView, List<LocalGameScanEntity> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_local_game_scan, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        LocalGameScanEntity item = items.get(position);
        ((TextView) holder.findViewById(R.id.scan_game_name)).setText(item.gameName);
        ((TextView) holder.findViewById(R.id.scan_game_path)).setText(
                item.gamePath + "  " + Formatter.formatFileSize(context, item.fileSize));
        super.onBindViewHolder(viewHolder, position);
    }
}
