package com.ixlerio.app.module.entry;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

/**
 * Binds TranslatorsFragment's toolbar, list, refresh layout, empty view, bottom button and locale line.
 */
public class TranslatorsFragment_ViewBinding implements Unbinder {
    public TranslatorsFragment target;

    @UiThread
    public TranslatorsFragment_ViewBinding(TranslatorsFragment target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.ll_bottom_button = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'll_bottom_button'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", CustomEmptyView.class);
        target.tv_locale = Utils.findRequiredViewAsType(source, R.id.tv_locale, "field 'tv_locale'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TranslatorsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mSwipeRefreshLayout = null;
        target.ll_bottom_button = null;
        target.mRecyclerView = null;
        target.mCustomEmptyView = null;
        target.tv_locale = null;
    }
}
