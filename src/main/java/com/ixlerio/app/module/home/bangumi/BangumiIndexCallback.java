package com.ixlerio.app.module.home.bangumi;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import adapter.BangumiScheduleAdapter;
import app.model.container.VideoInfo;

import java.util.List;

import rx.functions.Action1;

/**
 * Type 0 shows the loaded bangumi index in a three-column grid; any other type receives the error.
 * Both end the loading state that ActionDispatcher type 3 started.
 */
public final class BangumiIndexCallback implements Action1 {
    public final BangumiIndexActivity activity;
    public final int type;

    public BangumiIndexCallback(BangumiIndexActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void call(Object o) {
        activity.mCircleProgressView.stopSpinning();
        activity.mCircleProgressView.setVisibility(View.GONE);
        if (type != 0) {
            Log.e("BangumiIndexCallback", "Failed to load index",
                    o instanceof Throwable ? (Throwable) o : new Exception(String.valueOf(o)));
            return;
        }
        BangumiScheduleAdapter adapter = new BangumiScheduleAdapter();
        adapter.addSection(null, (List<VideoInfo.VideoItem>) o);
        activity.mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        activity.mRecyclerView.setAdapter(adapter);
    }
}
