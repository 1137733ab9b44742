/*
 * Builds the home node grid when the stored node list arrives, and also serves as the click
 * handler for its items. call picks a column count from the list type and the screen orientation,
 * replaces the spacing decoration, and creates a new NodeGridAdapter set up from the fragment's
 * display settings. The adapter gets fresh instances of this class as its listeners. A tap opens
 * an operation menu for the node, and a long press opens NodeListActivity with that node.
 */
package com.ixlerio.app.module.home.node;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;

import app.drag.NodeGridAdapter;
import app.library.recycler.ItemClickAdapter;
import app.touch.GridSpacingItemDecoration;
import app.touch.HomeNodeDialogListener;
import app.util.ImageViewerSupport;
import app.util.ResourceUtils;

import java.util.List;

import rx.functions.Action1;

public final class NodeListSubscriber implements Action1, ItemClickAdapter.OnItemLongClickListener, ItemClickAdapter.OnItemClickListener {
	public final HomeNodeFragment fragment;

	public NodeListSubscriber(HomeNodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void onItemClick(int position, ItemClickAdapter.ItemHolder holder) {
		final HomeNodeFragment fragment = this.fragment;
		// The layout position is the index into fragment.nodes and is handed with the menu to
		// HomeNodeDialogListener.
		final int absoluteAdapterPosition = holder.getLayoutPosition();
		String[] menus = ResourceUtils.getStringArray(fragment.hostActivity, R.array.node_operation);
		final NodeMetaEntity nodeMetaEntity = fragment.nodes.get(absoluteAdapterPosition);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_DayNight));
		builder.setItems(menus, new HomeNodeDialogListener(fragment, absoluteAdapterPosition));
		builder.setNegativeButton(fragment.getString(R.string.cancel), null);
		builder.show();
	}

	@Override public final void onItemLongClick(int position, ItemClickAdapter.ItemHolder holder) {
		final HomeNodeFragment fragment = this.fragment;
		final int absoluteAdapterPosition = holder.getLayoutPosition();
		NodeMetaEntity nodeMetaEntity = fragment.nodes.get(absoluteAdapterPosition);
		Activity activity = fragment.getActivity();
		Intent intent = new Intent(activity, NodeListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_node_meta_bean", nodeMetaEntity);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override public final void call(Object o) {
		List<NodeMetaEntity> nodes = (List<NodeMetaEntity>) o;
		HomeNodeFragment fragment = this.fragment;
		fragment.nodes = nodes;
		fragment.mRecyclerView.setHasFixedSize(true);
		int screenOrientation = ImageViewerSupport.getScreenOrientation(fragment.requireActivity());
		// Orientation values 0 and 8 count as landscape. Columns default to 3, or 6 in landscape;
		// list type 1 uses 2 or 4, and type 2 uses 1 or 2.
		boolean isLandscape = screenOrientation == 0 || screenOrientation == 8;
		int spanCount = isLandscape ? 6 : 3;
		if (fragment.listType == 1) {
			spanCount = isLandscape ? 4 : 2;
		} else if (fragment.listType == 2) {
			spanCount = isLandscape ? 2 : 1;
		}
		GridLayoutManager layoutManager = new GridLayoutManager(this.fragment.getActivity(), spanCount);
		fragment.mRecyclerView.setLayoutManager(layoutManager);
		// The previous decoration is removed before a new one is added, so spacing is not applied
		// twice when the grid is rebuilt.
		if (fragment.mRecyclerView.getItemDecorationCount() > 0) {
			fragment.mRecyclerView.removeItemDecoration(fragment.mHelper);
		}
		int decorationWidth = ResourceUtils.dp2px(10.0F);
		// Counts the items in every row but the last: 7 nodes in 3 columns give ceil(7/3) = 3
		// rows, so (3 - 1) * 3 = 6.
		int decorationFooterViewCount = (int) (Math.ceil((double) (fragment.nodes.size()) / spanCount) - 1) * spanCount;
		fragment.mHelper = new GridSpacingItemDecoration(spanCount, decorationWidth, decorationFooterViewCount);
		fragment.mRecyclerView.addItemDecoration(fragment.mHelper);
		fragment.adapter = new NodeGridAdapter(fragment.mRecyclerView, fragment.nodes);
		fragment.adapter.viewMode = fragment.listType;
		fragment.adapter.cropMode = fragment.displayMode;
		fragment.adapter.imageStyle = fragment.iconType;
		fragment.adapter.cornerRadius = ResourceUtils.dp2px(fragment.iconCorner);
		// Only list types 1 and 2 set itemLayoutRes here; other types leave it as the adapter has
		// it.
		if (fragment.listType == 1) {
			fragment.adapter.itemLayoutRes = R.layout.item_home_node_card;
		} else if (fragment.listType == 2) {
			fragment.adapter.itemLayoutRes = R.layout.item_home_node_cover;
		}
		fragment.mRecyclerView.setAdapter(fragment.adapter);
		fragment.adapter.longClickListener = new NodeListSubscriber(fragment);
		fragment.adapter.clickListener = new NodeListSubscriber(fragment);
		// The empty view replaces the grid when no node is stored.
		if (fragment.nodes.isEmpty()) {
			fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
			fragment.mRecyclerView.setVisibility(View.GONE);
			fragment.mCustomEmptyView.setEmptyText(fragment.getString(R.string.node_meta_list_empty));
		} else {
			fragment.mCustomEmptyView.setVisibility(View.GONE);
			fragment.mRecyclerView.setVisibility(View.VISIBLE);
		}
	}
}
