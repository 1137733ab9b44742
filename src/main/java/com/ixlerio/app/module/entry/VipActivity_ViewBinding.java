/*
 * Binds VipActivity's toolbar, collapsing toolbar and web view fields by view ID, and clears them
 * on unbind, as a ButterKnife Unbinder. Binding happens once, in the constructor. unbind works
 * only once.
 */
package com.ixlerio.app.module.entry;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class VipActivity_ViewBinding implements Unbinder {
    public VipActivity target;


    @UiThread
    public VipActivity_ViewBinding(VipActivity target) {
        // With no root given, views are looked up from the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipActivity_ViewBinding(VipActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an ID is missing or has another type, and names the
        // field in its message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        VipActivity target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields are nulled, so the binding no longer holds the activity.
        this.target = null;

        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mWebView = null;

    }

}
