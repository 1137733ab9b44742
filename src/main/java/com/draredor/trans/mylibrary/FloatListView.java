/*
 * A ListView that carries its own ItemListViewAdapter: every constructor installs it, and
 * addItemView forwards each new row to that adapter and refreshes the list at once.
 */
package com.draredor.trans.mylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FloatListView extends ListView {

    public ItemListViewAdapter adapter;
    public FloatListView(Context context) {
        super(context);
        initAdapter();
    }

    public FloatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public FloatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }

    public FloatListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAdapter();
    }

    /**
     * Being final, it cannot be overridden, so all four constructors run exactly this setup.
     */
    public final void initAdapter(){
        adapter = new ItemListViewAdapter();
        this.setAdapter(adapter);
    }

    public void addItemView(int index, ItemListView itemView){
        adapter.addItem(index, itemView);
        // Notifying after each insertion makes the list redraw with the new row straight away.
        adapter.notifyDataSetChanged();
    }

    public void addItemView(ItemListView itemView){
        adapter.addItem(itemView);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the field set in initAdapter, typed as ItemListViewAdapter so callers need no cast.
     */
    @Override
    public ItemListViewAdapter getAdapter(){
        return adapter;
    }

}
