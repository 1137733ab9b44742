package app.library.recycler;

import android.view.View;

/**
 * Relays a row click to the adapter's clickListener, if one is set, with the position the row was
 * bound at.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final ItemClickAdapter adapter;
    public final int position;
    public final ItemClickAdapter.ItemHolder holder;
    public final int kind;

    public ItemClickHandler(ItemClickAdapter adapter, int position, ItemClickAdapter.ItemHolder holder, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(position, holder);
        }
    }
}
