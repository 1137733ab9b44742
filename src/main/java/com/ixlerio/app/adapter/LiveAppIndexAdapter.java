/*
 * Builds the rows of a live-home RecyclerView: one banner row, a run of entrance tiles, then
 * partition title rows each followed by four live cards. getItemViewType turns a position into a
 * code from 0 to 3, onCreateViewHolder inflates the layout for that code, and onBindViewHolder
 * picks its fill by holder class. Type mapping and binding share entranceCount, which shifts
 * positions into offsets in listItems. A null dataSource shows an empty list.
 */
package com.ixlerio.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.banner.BannerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.model.container.VideoInfo;

import java.util.ArrayList;

import model.LiveAppIndexData;

public final class LiveAppIndexAdapter extends RecyclerView.Adapter {

	/**
	 * Parallel with titles: entrance i shows titles[i] beside iconIds[i], so both arrays need the
	 * same length and order.
	 */
	public final int[] iconIds = {R.drawable.live_home_follow_anchor,
			R.drawable.live_home_live_center, R.drawable.live_home_search_room,
			R.drawable.live_home_all_category};
	public final String[] titles = {"关注主播", "直播中心", "搜索直播", "全部分类"};
	/**
	 * Passed whole to the banner each time its row is bound.
	 */
	public final ArrayList bannerItems = new ArrayList();
	/**
	 * Mixed list read by offset: the element at offset k must be a Partition when k % 5 is 0 and a
	 * VideoItem otherwise, because binding casts by row type.
	 */
	public final ArrayList listItems = new ArrayList();
	public final Context context;
	public LiveAppIndexData dataSource;
	/**
	 * Positions 1 to entranceCount are entrance rows, and this count is subtracted to turn later
	 * indexes into listItems offsets.
	 */
	public int entranceCount;

	public LiveAppIndexAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		if (this.dataSource == null) {
			return 0;
		}
		// With four icons and ten list items, the count is 1 + 4 + 10 = 15.
		int iconCount = this.iconIds.length;
		// The banner, the entrances, then each partition's title row and its four lives.
		return 1 + iconCount + listItems.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Codes match getItemViewType (3 banner, 0 entrance, 2 title, 1 live); any other code
		// returns null.
		RecyclerView.ViewHolder viewHolder = null;
		View view;
		switch (viewType) {
			case 0:
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_live_entrance, null);
				viewHolder = new LiveEntranceViewHolder(view);
				break;
			case 1:
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_live_partition, null);
				viewHolder = new LiveItemViewHolder(view);
				break;
			case 2:
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_live_partition_title, null);
				viewHolder = new LivePartitionViewHolder(view);
				break;
			case 3:
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_live_banner, null);
				viewHolder = new LiveBannerViewHolder(view);
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// position 0 is the banner, entrances start at position 1
		int index = position - 1;
		// Here index is the entrance index, so position 1 shows titles[0].
		if (holder instanceof LiveEntranceViewHolder) {
			LiveAppIndexAdapter.LiveEntranceViewHolder owo = (LiveAppIndexAdapter.LiveEntranceViewHolder) holder;
			owo.title.setText(this.titles[index]);
			((RequestBuilder) Glide.with(context).load(Integer.valueOf(this.iconIds[index]))
					.diskCacheStrategy(DiskCacheStrategy.ALL)).into(owo.image);
		} else {
			if (holder instanceof LiveAppIndexAdapter.LiveItemViewHolder) {
				LiveItemViewHolder itemHolder = (LiveAppIndexAdapter.LiveItemViewHolder) holder;
				// With entranceCount 4, position 6 gives index 5 and offset 1, the first live
				// under the first title.
				VideoInfo.VideoItem live = (VideoInfo.VideoItem) listItems.get(index - entranceCount);
				itemHolder.itemLiveUser.setText(live.author);
				itemHolder.itemLiveTitle.setText(live.title);
				itemHolder.itemLiveCount.setText(live.desc);
				Glide.with(context).load(live.cover).into(itemHolder.itemLiveCover);
			} else if (holder instanceof LiveAppIndexAdapter.LivePartitionViewHolder) {
				LivePartitionViewHolder partitionHolder = (LivePartitionViewHolder) holder;
				LiveAppIndexData.Partition partition = (LiveAppIndexData.Partition) listItems.get(index - entranceCount);
				partitionHolder.itemTitle.setText(partition.name);
				partitionHolder.itemCount.setText(String.valueOf(partition.count));
				Glide.with(context).load(partition.icon).into(partitionHolder.itemIcon);
			} else if (holder instanceof LiveAppIndexAdapter.LiveBannerViewHolder) {

				BannerView banner = ((LiveBannerViewHolder) holder).banner;
				// Set on every bind, before build receives the banner items.
				banner.delayTime = 5;
				banner.build(this.bannerItems);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The banner always occupies the first row, whatever the data.
		if (position == 0) {
			return 3;
		}

		int index = position - 1;
		int entranceCount = this.entranceCount;
		// With entranceCount 4, positions 1 to 4 are entrances; position 5 gives offset 0 (title),
		// 6 to 9 are lives, and 10 gives offset 5 (title).
		if (index < entranceCount) {
			return 0;
		}
		// every fifth item after the entrances is a partition title
		return (index - entranceCount) % 5 == 0 ? 2 : 1;
	}

	/**
	 * ButterKnife fills the annotated fields from the views with those ids in the inflated layout.
	 */
	public static class LiveEntranceViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.live_entrance_image)
		public ImageView image;

		@BindView(R.id.live_entrance_title)
		public TextView title;

		public LiveEntranceViewHolder(View pitem) {
			super(pitem);
			ButterKnife.bind(this, pitem);
		}
	}

	/**
	 * Holds the card for one live; binding sets author, title, description text and cover image.
	 */
	public static class LiveItemViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_live_layout)
		CardView itemLiveLayout;

		@BindView(R.id.item_live_cover)
		ImageView itemLiveCover;

		@BindView(R.id.item_live_user)
		TextView itemLiveUser;

		@BindView(R.id.item_live_title)
		TextView itemLiveTitle;

		@BindView(R.id.item_live_count)
		TextView itemLiveCount;

		public LiveItemViewHolder(View pitem) {
			super(pitem);
			ButterKnife.bind(this, pitem);
		}
	}


	/**
	 * Title row of a partition, showing its name, count and icon.
	 */
	public static class LivePartitionViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.item_live_partition_icon)
		ImageView itemIcon;

		@BindView(R.id.item_live_partition_title)
		TextView itemTitle;

		@BindView(R.id.item_live_partition_count)
		TextView itemCount;

		public LivePartitionViewHolder(View item) {
			super(item);
			ButterKnife.bind(this, item);
		}
	}

	/**
	 * Wraps the single BannerView that shows bannerItems.
	 */
	public static class LiveBannerViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.item_live_banner)
		public BannerView banner;
		public LiveBannerViewHolder(View pitem) {
			super(pitem);
			ButterKnife.bind(this, pitem);
		}
	}
}
