/*
 * Binds NodeNewsActivity's toolbar from a view tree into the activity's mToolbar field and clears
 * it again on unbind; the one-argument constructor searches the window's decor view.
 */
package com.ixlerio.app.module.home.node;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class NodeNewsActivity_ViewBinding implements Unbinder {
    public NodeNewsActivity target;

    @UiThread
    public NodeNewsActivity_ViewBinding(NodeNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NodeNewsActivity_ViewBinding(NodeNewsActivity target, View source) {
        this.target = target;

        // Fails if the tree has no R.id.toolbar view of type Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        NodeNewsActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
