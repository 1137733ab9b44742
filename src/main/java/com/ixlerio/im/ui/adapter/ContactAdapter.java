package com.ixlerio.im.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlerio.im.DB.entity.GroupEntity;
import com.ixlerio.im.DB.entity.UserEntity;
import com.ixlerio.im.imservice.manager.SortKey;
import com.ixlerio.im.imservice.service.IMService;
import com.ixlerio.im.ui.activity.UserInfoActivity;
import com.ixlerio.im.utils.IMUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of users or groups, already sorted by their side-bar letter. A user opens their profile, a
 * group its chat.
 */
public class ContactAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private final Context context;
    private final List<Object> items = new ArrayList<>();

    public ContactAdapter(Context context, IMService imService) {
        this.context = context;
    }

    public void putUserList(List<UserEntity> users) {
        items.clear();
        items.addAll(users);
        notifyDataSetChanged();
    }

    public void putGroupList(List<GroupEntity> groups) {
        items.clear();
        items.addAll(groups);
        notifyDataSetChanged();
    }

    /** First row whose side-bar letter is section, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < items.size(); i++) {
            if (SortKey.sectionOf(items.get(i).toString()) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        String name = items.get(position).toString();
        boolean first = position == 0
                || SortKey.sectionOf(items.get(position - 1).toString()) != SortKey.sectionOf(name);
        row.setText(first ? SortKey.sectionOf(name) + "   " + name : "     " + name);
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = items.get(position);
        if (item instanceof UserEntity) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("key_peerid", ((UserEntity) item).getPeerId());
            context.startActivity(intent);
        } else {
            IMUIHelper.openChatActivity((Activity) context, ((GroupEntity) item).getSessionKey());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
