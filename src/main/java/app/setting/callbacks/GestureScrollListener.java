/*
 * Endless-scroll trigger for the gesture list. The page number supplied by EndlessScrollListener
 * is stored in activity.page, and the footer is made visible, both before loadGestures is called.
 */
package app.setting.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.library.recycler.EndlessScrollListener;

import com.ixlerio.app.module.setting.GestureActivity;

/**
 * 手势列表滚动到底加载更多触发器：记录页码、显示底部加载视图并加载手势条目。
 */
public final class GestureScrollListener extends EndlessScrollListener {

    public final GestureActivity activity;

    public GestureScrollListener(GestureActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        activity.page = currentPage;
        activity.loadMoreView.setVisibility(View.VISIBLE);
        activity.loadGestures();
    }
}
