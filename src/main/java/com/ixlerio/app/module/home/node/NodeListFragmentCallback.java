/*
 * Callback for a node's news list fragment, with type choosing the branch in call. Types 1 and 2
 * handle a page of news, first detecting the last page, then appending and notifying the adapter.
 * Type 3 handles a load error, and type 4 compares the server timestamp with the stored one and
 * refetches metadata when the stored copy is older. Type 5 stores the admin flag and reveals the
 * add menu, and any other type applies fetched metadata to the stored entity. Long-clicking a row
 * opens NodeNewsActivity for that news item.
 */
package com.ixlerio.app.module.home.node;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeMetaResponseInfo;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.entity.node.NodeTimestampResponseInfo;

import app.base.BaseActivity;
import app.library.recycler.ItemClickAdapter;
import app.net.ApiClientFactory;
import app.runtime.BoxStoreHolder;
import app.touch.NodeListRefreshAction;
import app.util.TimeFormatter;
import app.util.ToastPoster;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class NodeListFragmentCallback implements ItemClickAdapter.OnItemLongClickListener, Action1 {
	public final NodeListFragment fragment;
	public final int type;

	public NodeListFragmentCallback(NodeListFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override public final void onItemLongClick(int position, ItemClickAdapter.ItemHolder holder) {
		NodeListFragment fragment = this.fragment;
		// The row is looked up by the holder's absolute adapter position, not by the position
		// argument.
		final NodeNewsBean newsBean = fragment.nodeList.get(holder.getAbsoluteAdapterPosition());
		Activity activity = fragment.requireActivity();
		Intent intent = new Intent(activity, NodeNewsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_node_meta_bean", fragment.nodeMeta);
		bundle.putSerializable("extra_node_news_bean", newsBean);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override public final void call(Object o) {
		switch (type) {
			case 1: {
				List<NodeNewsBean> nodeList = (List<NodeNewsBean>) o;
				NodeListFragment fragment = this.fragment;
				// A page shorter than pageSize counts as the last one: with pageSize 10, a page of
				// 7 hides the load-more view and ends loading.
				if (nodeList.size() < fragment.pageSize) {
					fragment.loadMoreView.setVisibility(View.GONE);
					fragment.adapter.loadMoreEnd();
				}
				break;
			}
			case 2: {
				List<NodeNewsBean> nodeList = (List<NodeNewsBean>) o;
				final NodeListFragment fragment = this.fragment;
				fragment.nodeList.addAll(nodeList);
				if (fragment.nodeList != null) {
					if (fragment.nodeList.isEmpty()) {
						fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
						fragment.mRecyclerView.setVisibility(View.GONE);
						fragment.mCustomEmptyView.setEmptyText(fragment.getString(R.string.node_meta_list_empty));
					} else {
						fragment.mCustomEmptyView.setVisibility(View.GONE);
						fragment.mRecyclerView.setVisibility(View.VISIBLE);
					}
				}
				fragment.loadMoreView.setVisibility(View.GONE);
				// This is (page-1)*pageSize. Page 2 with size 10 gives 10, so the new items from 10
				// on are inserted. Page 1 gives 0 and falls back to a full refresh.
				int count = fragment.page * fragment.pageSize - fragment.pageSize;
				if (count > 0) {
					fragment.adapter.notifyItemRangeInserted(count, nodeList.size());
				} else {
					fragment.adapter.notifyDataSetChanged();
				}
				break;
			}
			case 3: {
				Throwable th = (Throwable) o;
				NodeListFragment fragment = this.fragment;
				String message = th.getMessage();
				// Only connection failures, recognised by the message prefix, get a detailed
				// message in tv_result, built with categoryKey as the URL; other errors become a
				// short toast.
				if (message != null && message.toLowerCase().startsWith("failed to connect to")) {
					message = BaseActivity.getErrorMessage(fragment.requireContext(), message, fragment.categoryKey);
					fragment.tv_result.setVisibility(View.VISIBLE);
					fragment.tv_result.setText(message);
				} else {
					ToastPoster.showShortToastRes(R.string.error_occurred_retrieving_news_list);
				}
				fragment.loadMoreView.setVisibility(View.GONE);
				break;
			}
			case 4: {
				NodeTimestampResponseInfo info = (NodeTimestampResponseInfo) o;
				NodeListFragment fragment = this.fragment;
				// Metadata is fetched again only when the server timestamp is newer than the
				// stored nodeUptm; the answer goes to type 6, which the default branch handles.
				if (fragment.nodeMeta.getNodeUptm() < info.timestamp) {
					ApiClientFactory.createServiceForUrl(fragment.categoryKey).fetchUrl(fragment.categoryKey)
							.compose(fragment.bindToLifecycle())
							.doOnSubscribe(new NodeListRefreshAction(fragment, 1))
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new NodeListFragmentCallback(fragment, 6), Throwable::printStackTrace);
				}
				break;
			}
			case 5: {
				NodeBooleanResponseInfo info = (NodeBooleanResponseInfo) o;
				NodeListFragment fragment = this.fragment;
				// The admin flag is saved to the object store, and the add menu appears for admins
				// or for open nodes; this branch never hides it.
				fragment.nodeMeta.setAdmin(info.isSuccess());
				if (fragment.nodeMeta != null) {
					BoxStoreHolder.ObjectBoxStore.boxFor(NodeMetaEntity.class).put(fragment.nodeMeta);
				}
				NodeMetaEntity canEdit = fragment.nodeMeta;
				if (canEdit != null && (canEdit.isAdmin() || canEdit.isOpenness())) {
					fragment.addMenuItem.setVisible(true);
				}
				break;
			}
			default: {
				NodeMetaResponseInfo body = (NodeMetaResponseInfo) o;
				NodeMetaEntity entity = this.fragment.nodeMeta;
				if (entity != null) {
					entity.setOpenness(body.openness);
					entity.setReviewFirst(body.reviewFirst);
					entity.setEditInterval(body.editInterval);
					entity.setName(body.name);
					entity.setIcon(body.icon);
					entity.setCover(body.cover);
					entity.setVer(body.ver);
					// nodeUptm is reset to now, so the next type 4 check compares the server
					// timestamp against this fetch.
					entity.setNodeUptm(TimeFormatter.currentSeconds());
					NodeMetaResponseInfo.Watermark watermark = body.watermark;
					// A missing, empty or literal null watermark path clears the stored local
					// watermark path; otherwise the local path is kept.
					if (watermark == null || TextUtils.isEmpty(watermark.path) || "null".equals(watermark.path)) {
						entity.setWatermarkLocalPath("");
					}
					if (this.fragment.nodeMeta != null) {
						BoxStoreHolder.ObjectBoxStore.boxFor(NodeMetaEntity.class).put(fragment.nodeMeta);
					}
				}
				break;
			}
		}
	}
}
