/*
 * Binds GestureActivity's annotated fields to views found by id in a source view and routes
 * fab_add clicks to its onClick; unbind releases them again. Every lookup is required, so a
 * missing id fails during binding rather than leaving a null field.
 */
package com.ixlerio.app.module.setting;

import android.gesture.GestureOverlayView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class GestureActivity_ViewBinding implements Unbinder {
    public GestureActivity target;

    public View fabView;

    @UiThread
    public GestureActivity_ViewBinding(GestureActivity target) {
        // Without an explicit source view, the window's whole decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GestureActivity_ViewBinding(GestureActivity target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", CustomEmptyView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.fab_add, "field 'fab_add' and method 'onClick'");
        target.fab_add = Utils.castView(view, R.id.fab_add, "field 'fab_add'", FloatingActionButton.class);
        // Kept so that unbind can detach the listener after the activity field has been cleared.
        fabView = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks before they reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.gestureOverlayView = Utils.findRequiredViewAsType(source, R.id.gestureOverlayView, "field 'gestureOverlayView'", GestureOverlayView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        GestureActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mCustomEmptyView = null;
        target.mToolbar = null;
        target.fab_add = null;
        target.gestureOverlayView = null;

        // Detaching the listener drops the button's reference to the activity.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
