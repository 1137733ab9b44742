package app.usergame;

import android.view.View;

import app.carousel.CarouselItem;
import app.carousel.ImageViewHolder;
import app.drag.LocalMediaAdapter;

/**
 * Item tap handed on by position. type 1: a carousel image (holder, item) goes to the holder's
 * callback; type 2: a media tile (adapter, holder) goes to the adapter's click listener with the
 * tile's position at tap time.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public PositionClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        if (type == 1) {
            ImageViewHolder holder = (ImageViewHolder) first;
            if (holder.listener != null) {
                holder.listener.onItemClick(holder, (CarouselItem) second);
            }
        } else {
            LocalMediaAdapter adapter = (LocalMediaAdapter) first;
            LocalMediaAdapter.MediaViewHolder holder = (LocalMediaAdapter.MediaViewHolder) second;
            if (adapter.clickListener != null) {
                adapter.clickListener.onItemClick(holder.getAbsoluteAdapterPosition());
            }
        }
    }
}
