/*
 * Binds the activity's toolbar, list and refresh layout from a root view, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType fails when an id is missing or has another type, and its message names
 * the field. After a first unbind, target is null, so a second call throws.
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

public class AdvertisingActivity_ViewBinding implements Unbinder {
    public AdvertisingActivity target;

    @UiThread
    public AdvertisingActivity_ViewBinding(AdvertisingActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AdvertisingActivity_ViewBinding(AdvertisingActivity target, View view) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'",
                SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        AdvertisingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, which makes any later unbind throw. The three view
        // references are then dropped from the activity.
        this.target = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
