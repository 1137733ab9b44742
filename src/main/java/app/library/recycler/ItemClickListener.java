package app.library.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.drag.LocalMediaAdapter;

/**
 * Delete button of a media tile: removes that media from the adapter. The position is read at
 * click time, because earlier removals shift the rows.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final LocalMediaAdapter adapter;
    public final LocalMediaAdapter.MediaViewHolder holder;
    public final int position;

    public ItemClickListener(LocalMediaAdapter adapter, LocalMediaAdapter.MediaViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int index = holder.getAbsoluteAdapterPosition();
        if (index != RecyclerView.NO_POSITION && index < adapter.medias.size()) {
            adapter.medias.remove(index);
            adapter.notifyItemRemoved(index);
            adapter.notifyItemRangeChanged(index, adapter.medias.size());
        }
    }
}
