package com.ixlerio.app.module.home.bangumi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;

/**
 * Binds the recycler, toolbar and progress view of the schedule activity by id.
 */
public class BangumiScheduleActivity_ViewBinding implements Unbinder {
    public BangumiScheduleActivity target;

    @UiThread
    public BangumiScheduleActivity_ViewBinding(BangumiScheduleActivity target) {
        // Uses the window's decor view as root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BangumiScheduleActivity_ViewBinding(BangumiScheduleActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        BangumiScheduleActivity target = this.target;
        // Unbind may run only once; the target is cleared before the fields so a second call
        // throws.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mToolbar = null;
        target.mCircleProgressView = null;
    }
}
