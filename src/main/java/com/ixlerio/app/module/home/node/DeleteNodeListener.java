/*
 * Dialog click handler that deletes the node at a fixed list position from both the object store
 * and the fragment's list, showing the empty view once no node remains.
 */
package com.ixlerio.app.module.home.node;

import android.content.DialogInterface;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;

public final class DeleteNodeListener implements DialogInterface.OnClickListener {
    public final HomeNodeFragment fragment;
    public final int position;

    public DeleteNodeListener(HomeNodeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeNodeFragment fragment = this.fragment;
        // The entity is read before the list removal, since afterwards the position would point to
        // the next node or past the end.
        NodeMetaEntity remove = fragment.nodes.get(this.position);
        fragment.nodeBox.remove(remove);
        fragment.nodes.remove(this.position);
        if (fragment.nodes.isEmpty()) {
            fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
            fragment.mRecyclerView.setVisibility(View.GONE);
            fragment.mCustomEmptyView.setEmptyText(fragment.getString(R.string.node_meta_list_empty));
        }
        fragment.adapter.notifyItemRemoved(this.position);
    }
}
