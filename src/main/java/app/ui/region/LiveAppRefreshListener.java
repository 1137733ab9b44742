/*
 * Serves both as the swipe-refresh listener, which calls activity.loadIndex(), and as the Action1
 * that receives the loaded LiveAppIndexData. call rebuilds indexAdapter's banner and list items
 * from scratch, notifies the adapter and stops the refresh spinner.
 */
package app.ui.region;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.module.home.region.LiveAppIndexActivity;

import rx.functions.Action1;

import app.model.container.VideoInfo;

import java.util.List;

import model.BannerInfo;
import model.LiveAppIndexData;

/**
 * 直播应用索引页的下拉刷新回调，同时接收首页数据并回填到列表适配器。
 */
public final class LiveAppRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener, Action1 {
    public final LiveAppIndexActivity activity;

    public LiveAppRefreshListener(LiveAppIndexActivity activity) { this.activity = activity; }

    @Override
    public void onRefresh() {
        activity.loadIndex();
    }

    @Override
    public void call(Object o) {
        // The cast requires the emitted object to be a LiveAppIndexData. Both lists are cleared
        // before refilling, so a refresh replaces the old items rather than appending to them.
        LiveAppIndexData result = (LiveAppIndexData) o;
        activity.indexAdapter.dataSource = result;
        activity.indexAdapter.entranceCount = 4;
        activity.indexAdapter.listItems.clear();
        activity.indexAdapter.bannerItems.clear();
        // Banner pictures, then per partition its title row and four lives.
        for (BannerInfo.RecommendItem banner : result.banner) {
            activity.indexAdapter.bannerItems.add(banner.image);
        }
        for (LiveAppIndexData.Partition partition : result.partitions) {
            List<VideoInfo.VideoItem> lives = partition.lives;
            activity.indexAdapter.listItems.add(partition);
            // Example: a partition with 6 lives adds its header and lives 0 to 3, while one with 2
            // lives adds its header and both lives.
            activity.indexAdapter.listItems.addAll(lives.subList(0, Math.min(4, lives.size())));
        }
        activity.indexAdapter.notifyDataSetChanged();
        activity.mSwipeRefreshLayout.setRefreshing(false);
    }
}
