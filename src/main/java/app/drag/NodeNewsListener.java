package app.drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Long press on a media tile of LocalMediaAdapter; the position is read at press time.
 */
public interface NodeNewsListener {
    void onItemLongClick(int position, RecyclerView.ViewHolder holder);
}
