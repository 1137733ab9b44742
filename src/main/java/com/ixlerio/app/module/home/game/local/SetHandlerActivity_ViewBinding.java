/*
 * Binds SetHandlerActivity's toolbar, row and switch, and sends switch taps to the activity's
 * onClick through a debouncing listener. unbind nulls the fields and the listener, and a second
 * call throws IllegalStateException.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class SetHandlerActivity_ViewBinding implements Unbinder {
    public SetHandlerActivity target;

    /**
     * Held so unbind can remove the click listener after the activity's fields are cleared.
     */
    public View switchView;

    @UiThread
    public SetHandlerActivity_ViewBinding(SetHandlerActivity target) {
        // Binds against the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetHandlerActivity_ViewBinding(final SetHandlerActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The row is bound with no listener; only the switch reacts to taps.
        target.layout_handle_svactors = Utils.findRequiredViewAsType(source, R.id.layout_handle_svactors, "field 'layout_handle_svactors'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_handle_svactors, "field 'sw_handle_svactors' and method 'onClick'");
        target.sw_handle_svactors = Utils.castView(view, R.id.sw_handle_svactors, "field 'sw_handle_svactors'", Switch.class);
        switchView = view;
        view.setOnClickListener(new OnSwitchClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        SetHandlerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.layout_handle_svactors = null;
        target.sw_handle_svactors = null;

        switchView.setOnClickListener(null);
        switchView = null;
    }

    /**
     * DebouncingOnClickListener drops a click that comes too soon after the previous one, then
     * calls doClick.
     */
    private static class OnSwitchClickListener extends DebouncingOnClickListener {

        private final SetHandlerActivity target;

        OnSwitchClickListener(SetHandlerActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }
}
