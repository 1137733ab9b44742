/*
 * Forwards a long press on an item view to the adapter's long-click listener, passing the holder's
 * current absolute adapter position and the holder itself.
 */
package app.drag;

import android.view.View;

public final class DragLongClickListener implements View.OnLongClickListener {

    public final LocalMediaAdapter.MediaViewHolder holder;
    public final LocalMediaAdapter adapter;

    public DragLongClickListener(
            LocalMediaAdapter adapter,
            LocalMediaAdapter.MediaViewHolder holder
    ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.longClickListener.onItemLongClick(holder.getAbsoluteAdapterPosition(), holder);
        // Returning true marks the long press as consumed.
        return true;
    }
}
