package app.usergame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.extract.ExtractDetailEntity;
import app.library.recycler.ItemClickAdapter;

import com.ixlerio.app.R;

import java.util.List;

/**
 * Rows of the extraction progress dialog: one extracted entry and its result. Holds the caller's
 * list by reference.
 */
public final class LocalGameProgressAdapter extends ItemClickAdapter {
    public final List<ExtractDetailEntity> items;

    public LocalGameProgressAdapter(RecyclerView recyclerView, List<ExtractDetailEntity> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        return new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_extract_detail, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProgressViewHolder) {
            ExtractDetailEntity item = items.get(position);
            ((ProgressViewHolder) holder).path.setText(item.filepath);
            ((ProgressViewHolder) holder).result.setText(item.result);
        }
        attachItemListeners(position, (ItemHolder) holder);
    }

    public final class ProgressViewHolder extends ItemHolder {
        public final TextView path;
        public final TextView result;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            path = findViewById(R.id.item_title);
            result = findViewById(R.id.item_desc);
        }
    }
}
