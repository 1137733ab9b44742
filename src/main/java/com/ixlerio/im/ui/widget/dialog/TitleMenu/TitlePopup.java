package com.ixlerio.im.ui.widget.dialog.TitleMenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu under the title bar listing ActionItems; a tap closes it and reports the item
 * and its position.
 */
public class TitlePopup extends PopupWindow {
    private final List<ActionItem> items = new ArrayList<>();
    private final ArrayAdapter<ActionItem> adapter;
    private OnItemOnClickListener listener;

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    public TitlePopup(Context context, int width, int height) {
        super(context);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFF424242));
        adapter = new ArrayAdapter<ActionItem>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                ActionItem item = getItem(position);
                row.setText(item.mTitle);
                row.setTextColor(0xFFFFFFFF);
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.mDrawable, null, null, null);
                return row;
            }
        };
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(items.get(position), position);
            }
        });
        setContentView(list);
    }

    public void addAction(ActionItem item) {
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
