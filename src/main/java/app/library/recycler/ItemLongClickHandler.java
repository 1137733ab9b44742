package app.library.recycler;

import android.view.View;

/** A row's long press: hands position and holder to the adapter's long-click listener. */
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
    public boolean onLongClick(View v) {
        if (adapter.longClickListener != null) adapter.longClickListener.onItemLongClick(position, holder);
        return true;
    }
}
