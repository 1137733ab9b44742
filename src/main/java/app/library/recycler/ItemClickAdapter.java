/*
 * Base adapter that gives each bound item click and long-click handlers and forwards the
 * RecyclerView's scroll events to every entry in scrollListeners. onBindViewHolder casts each
 * holder to ItemHolder, so subclasses must create ItemHolder instances. The handlers are built
 * from this adapter, the position at bind time and the holder.
 */
package app.library.recycler;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ItemClickAdapter extends RecyclerView.Adapter {

    public final RecyclerView recyclerView;
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;
    public Context context;
    public final ArrayList scrollListeners = new ArrayList();

    public interface OnItemClickListener {
        void onItemClick(int position, ItemHolder holder);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, ItemHolder holder);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * The search is limited to this item's own view.
         */
        public final <T extends View> T findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

    public void attachItemListeners(final int position, final ItemHolder holder) {
        // Setting new listeners replaces those from an earlier bind, so a recycled holder carries
        // its current position.
        holder.itemView.setOnClickListener(new ItemClickHandler(this, position, holder, 0));

        ItemLongClickHandler longClickHandler = new ItemLongClickHandler(this, position, holder, 0);
        holder.itemView.setOnLongClickListener(longClickHandler);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A subclass that overrides this without calling super gets no item listeners.
        this.attachItemListeners(position, (ItemHolder) viewHolder);
    }

    public ItemClickAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        // Forwards the scroll events of the RecyclerView to every listener in scrollListeners
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                for (final Object scrollListener : scrollListeners) {
                    ((RecyclerView.OnScrollListener) scrollListener).onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                for (final Object scrollListener : scrollListeners) {
                    ((RecyclerView.OnScrollListener) scrollListener).onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }
}
