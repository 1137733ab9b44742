package app.library.recycler;

import android.view.View;

/**
 * Relays a row long click to the adapter's longClickListener. The long click counts as handled
 * only when a listener took it.
 */
public final class ItemLongClickHandler implements View.OnLongClickListener {
    public final ItemClickAdapter adapter;
    public final int position;
    public final ItemClickAdapter.ItemHolder holder;
    public final int kind;

    public ItemLongClickHandler(ItemClickAdapter adapter, int position, ItemClickAdapter.ItemHolder holder, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.longClickListener == null) {
            return false;
        }
        adapter.longClickListener.onItemLongClick(position, holder);
        return true;
    }
}
