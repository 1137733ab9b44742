/*
 * ButterKnife binder for SetDependenciesActivity: it finds each annotated view in the activity's
 * view tree and assigns it to the matching field. It also attaches tap and long-press listeners to
 * the two dependency rows, and each listener forwards to the activity's onClick or onLongClick. It
 * keeps the row views so that unbind can detach those listeners later. Once unbind has run, the
 * binder cannot be used again.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class SetDependenciesActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    public SetDependenciesActivity target;

    /**
     * Kept only so that unbind can remove the listeners that the constructor attached to each row.
     */
    public View appView;
    public View webviewView;

    @UiThread
    public SetDependenciesActivity_ViewBinding(SetDependenciesActivity target) {
        // Uses the window's decor view as the root of the view search, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetDependenciesActivity_ViewBinding(final SetDependenciesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The same view backs both the layout_depend_app field and its listeners, so it is looked
        // up once and then cast to RelativeLayout.
        View view = Utils.findRequiredView(source, R.id.layout_depend_app, "field 'layout_depend_app', method 'onClick', and method 'onLongClick'");
        target.layout_depend_app = Utils.castView(view, R.id.layout_depend_app, "field 'layout_depend_app'", RelativeLayout.class);
        appView = view;
        // Each row gets its own listener objects, but both forward to the same activity methods,
        // which tell the rows apart by view id.
        view.setOnClickListener(new AppClickListener(target));
        view.setOnLongClickListener(new AppLongClickListener(target));
        target.tv_depend_app = Utils.findRequiredViewAsType(source, R.id.tv_depend_app, "field 'tv_depend_app'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_depend_webview, "field 'layout_depend_webview', method 'onClick', and method 'onLongClick'");
        target.layout_depend_webview = Utils.castView(view, R.id.layout_depend_webview, "field 'layout_depend_webview'", RelativeLayout.class);
        webviewView = view;
        view.setOnClickListener(new WebviewClickListener(target));
        view.setOnLongClickListener(new WebviewLongClickListener(target));
        target.tv_depend_webview = Utils.findRequiredViewAsType(source, R.id.tv_depend_webview, "field 'tv_depend_webview'", TextView.class);
        target.tv_depend_app_title = Utils.findRequiredViewAsType(source, R.id.tv_depend_app_title, "field 'tv_depend_app_title'", TextView.class);
        target.tv_depend_webview_title = Utils.findRequiredViewAsType(source, R.id.tv_depend_webview_title, "field 'tv_depend_webview_title'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SetDependenciesActivity target = this.target;
        // Throws on a second call; otherwise it clears the binder's target before clearing the
        // activity's fields, so the binder no longer refers to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.layout_depend_app = null;
        target.tv_depend_app = null;
        target.layout_depend_webview = null;
        target.tv_depend_webview = null;
        target.tv_depend_app_title = null;
        target.tv_depend_webview_title = null;

        // Listeners are removed before the references are dropped, so a late tap cannot reach an
        // activity whose fields are now null.
        appView.setOnClickListener(null);
        appView.setOnLongClickListener(null);
        appView = null;
        webviewView.setOnClickListener(null);
        webviewView.setOnLongClickListener(null);
        webviewView = null;
    }

    /**
     * DebouncingOnClickListener ignores taps that arrive again before it re-enables itself, so a
     * quick double tap opens only one edit dialog.
     */
    private static class AppClickListener extends DebouncingOnClickListener {

        private final SetDependenciesActivity target;

        AppClickListener(SetDependenciesActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    private static class AppLongClickListener implements View.OnLongClickListener {

        private final SetDependenciesActivity target;

        AppLongClickListener(SetDependenciesActivity target) {
            this.target = target;
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so the same touch does not also fire the tap
            // listener and open the edit dialog.
            target.onLongClick(view);
            return true;
        }
    }

    private static class WebviewClickListener extends DebouncingOnClickListener {

        private final SetDependenciesActivity target;

        WebviewClickListener(SetDependenciesActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    private static class WebviewLongClickListener implements View.OnLongClickListener {

        private final SetDependenciesActivity target;

        WebviewLongClickListener(SetDependenciesActivity target) {
            this.target = target;
        }

        @Override
        public boolean onLongClick(View view) {
            target.onLongClick(view);
            return true;
        }
    }
}
