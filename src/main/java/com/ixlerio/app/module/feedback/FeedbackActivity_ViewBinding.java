/*
 * Butterknife binder for FeedbackActivity. The constructor finds the toolbar and the add button in
 * the given view tree, stores the toolbar in the activity's field, and routes add-button clicks to
 * FeedbackActivity.onClick. unbind reverses this and may run only once per binder.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity target;

    public View viewFabAdd;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // The window's decor view is used as the root, so ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or of the wrong type. The
        // description string is used in that exception message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.fab_add, "method 'onClick'");
        viewFabAdd = view;
        // A DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap does not open two message screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public final void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        viewFabAdd.setOnClickListener(null);
        viewFabAdd = null;

        // Clear Field Settings.
        target.mToolbar = null;
    }
}
