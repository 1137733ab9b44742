package app.ui.region;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.module.home.region.LiveAppIndexActivity;

import rx.functions.Action1;

import app.model.live.LiveAppIndexData;

/**
 * 直播应用索引页的下拉刷新回调，同时接收首页数据并回填到列表适配器。
 */
public final class LiveAppRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener, Action1 {
    public final LiveAppIndexActivity activity;

    public LiveAppRefreshListener(LiveAppIndexActivity activity) { this.activity = activity; }

    /**
     * Pull-to-refresh only triggers loadIndex; the adapter is filled elsewhere.
     */
    @Override
    public void onRefresh() {
        activity.loadIndex();
    }

    @Override
    public void call(Object o) {
        // The argument must be a LiveAppIndexData, or the cast throws before the adapter is
        // touched.
        LiveAppIndexData result = (LiveAppIndexData) o;
        activity.indexAdapter.dataSource = result;
        activity.indexAdapter.entranceCount = 4;
        // Both lists are cleared so new data does not append to the previous contents.
        activity.indexAdapter.listItems.clear();
        activity.indexAdapter.bannerItems.clear();
        activity.indexAdapter.dataSource.getClass();
        // 此处恒抛出 NullPointerException
        throw null;
    }
}
