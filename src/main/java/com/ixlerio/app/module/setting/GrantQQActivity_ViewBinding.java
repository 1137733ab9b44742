/*
 * Binds three views of a GrantQQActivity into its fields by id, and unbind clears them. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root. unbind works only once: it nulls the target first and throws on a
 * second call.
 */
package com.ixlerio.app.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;

public class GrantQQActivity_ViewBinding implements Unbinder {
    public GrantQQActivity target;

    @UiThread
    public GrantQQActivity_ViewBinding(GrantQQActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrantQQActivity_ViewBinding(GrantQQActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout change
        // must keep these ids and types.
        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        GrantQQActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycle = null;
        target.mToolbar = null;
        target.mCircleProgressView = null;
    }
}
