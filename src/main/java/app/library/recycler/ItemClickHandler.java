package app.library.recycler;

import android.view.View;

/** A row's click: hands position and holder to the adapter's click listener, when one is set. */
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
    public void onClick(View v) {
        if (adapter.clickListener != null) adapter.clickListener.onItemClick(position, holder);
    }
}
