/*
 * The long-click handler routes positions on the region home grid. Positions 0, 10 and 14 open
 * fixed pages, and 1 to 9 and 11 to 13 open RegionTypeDetailsActivity with a DataBean taken from
 * fragment.regionItems. Any other position does nothing. As an Action1, call appends each received
 * list to regionItems, so items.get(idx) needs the list loaded before a click.
 */
package app.ui.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.library.recycler.ItemClickAdapter;

import com.ixlerio.app.entity.region.RegionTypesInfo;
import com.ixlerio.app.module.entry.GameCentreActivity;
import com.ixlerio.app.module.home.region.AdvertisingActivity;
import com.ixlerio.app.module.home.region.HomeRegionFragment;
import com.ixlerio.app.module.home.region.LiveAppIndexActivity;
import com.ixlerio.app.module.home.region.RegionTypeDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 分区首页的条目点击路由：直播、广告、游戏中心跳转到各自页面，其余位置打开对应的分区详情页。
 * 同时作为分区数据的回调，把收到的分区列表追加到 fragment 的数据中。
 */
public final class RegionTypeClickListener
        implements ItemClickAdapter.OnItemLongClickListener, Action1 {

    public final HomeRegionFragment fragment;

    public RegionTypeClickListener(HomeRegionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(int position, ItemClickAdapter.ItemHolder view) {
        // Positions 1 to 9 read the same index in regionItems, so index 0 is never read by this
        // handler.
        ArrayList<RegionTypesInfo.DataBean> items = fragment.regionItems;
        int idx;
        switch (position) {
            case 0:  // LIVE
                fragment.startActivity(new Intent(fragment.getActivity(), LiveAppIndexActivity.class));
                return;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                idx = position;
                break;

            case 10:  // AD VIEW
                fragment.startActivity(new Intent(fragment.getActivity(), AdvertisingActivity.class));
                return;

            // Example: position 11 reads regionItems index 10, and position 13 reads index 12.
            case 11:
            case 12:
            case 13:
                // 位置 10 是广告入口，其后的分区索引前移一位
                idx = position - 1;
                break;

            case 14:  // GAME CENTRE
                fragment.startActivity(new Intent(fragment.getActivity(), GameCentreActivity.class));
                return;

            default:
                return;
        }
        RegionTypesInfo.DataBean data = items.get(idx);
        Activity activity = fragment.getActivity();
        Intent intent12 = new Intent(activity, RegionTypeDetailsActivity.class);
        Bundle args12 = new Bundle();
        // The chosen DataBean travels as a Parcelable extra under the key extra_partition.
        args12.putParcelable("extra_partition", data);
        intent12.putExtras(args12);
        // The intent starts from the fragment's host activity, so getActivity() must be non-null,
        // meaning the fragment is attached.
        activity.startActivity(intent12);
    }

    @Override
    public void call(Object host) {
        // Unchecked cast: the emitted object must be a List of DataBean, and each call appends
        // after the existing items without clearing them.
        @SuppressWarnings("unchecked")
        List<RegionTypesInfo.DataBean> source = (List<RegionTypesInfo.DataBean>) host;
        fragment.regionItems.addAll(source);
    }
}
