/*
 * Binds the toolbar of an InputControlSettingActivity into its mToolbar field by id, and unbind
 * clears it again. The one-argument constructor searches the activity's window decor view. unbind
 * nulls the target before clearing the field, so a second call throws instead of running twice.
 */
package com.ixlerio.app.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class InputControlSettingActivity_ViewBinding implements Unbinder {
    public InputControlSettingActivity target;

    @UiThread
    public InputControlSettingActivity_ViewBinding(InputControlSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputControlSettingActivity_ViewBinding(InputControlSettingActivity target, View source) {
        this.target = target;

        // Throws if R.id.toolbar is missing or is not a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        InputControlSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
