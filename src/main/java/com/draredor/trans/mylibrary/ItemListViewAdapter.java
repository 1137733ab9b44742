/*
 * Backs a ListView with a list of ItemListView rows, building each row by asking its item for a
 * holder, inflating, then binding.
 */
package com.draredor.trans.mylibrary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemListViewAdapter extends BaseAdapter {
    //数据源
    public final List<ItemListView> items = new ArrayList<>();

    /**
     * 添加数据
     */
    public void addItem(int index, ItemListView item) {
        // Throws IndexOutOfBoundsException unless 0 <= index <= size; neither addItem notifies the
        // ListView, so callers must call notifyDataSetChanged after changing a displayed list.
        items.add(index, item);
    }

    public void addItem(ItemListView item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list, so edits through it change the adapter's data directly.
     */
    public List<ItemListView> getData() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemListView item = items.get(position);
        // convertView is ignored: every call makes a new holder and inflates a fresh layout, which
        // also replaces the item's contentView.
        ItemListView.ItemViewHolder holder = item.getHolder();
        holder.init(item.getContext(), parent);
        View view = item.getView();
        view.setTag(holder);
        holder.init(item);
        return view;
    }
}
