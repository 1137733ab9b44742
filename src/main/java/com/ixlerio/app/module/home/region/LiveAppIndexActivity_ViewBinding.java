/*
 * Binds the live index activity's toolbar, list and refresh layout from a root view, and clears
 * them on unbind. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType fails when an id is missing or has another type, and its message names
 * the field. A second unbind finds target null and throws.
 */
package com.ixlerio.app.module.home.region;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class LiveAppIndexActivity_ViewBinding implements Unbinder {
    public LiveAppIndexActivity target;

    @UiThread
    public LiveAppIndexActivity_ViewBinding(LiveAppIndexActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LiveAppIndexActivity_ViewBinding(LiveAppIndexActivity target, View view) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'",
                SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        LiveAppIndexActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, which makes any later unbind throw. The view fields are then
        // nulled so the activity no longer holds the views.
        this.target = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
