/*
 * Binds the toolbar of AboutDeveloperActivity into its mToolbar field and clears it again on
 * unbind. The one-argument constructor searches the window's decor view. The two-argument form
 * searches any given root, and unbind may run only once per binding.
 */
package com.ixlerio.app.module.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class AboutDeveloperActivity_ViewBinding implements Unbinder {
  public AboutDeveloperActivity target;

  @UiThread
  public AboutDeveloperActivity_ViewBinding(AboutDeveloperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutDeveloperActivity_ViewBinding(AboutDeveloperActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    AboutDeveloperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields so that a second unbind hits the guard above instead
    // of clearing anything twice.
    this.target = null;

    target.mToolbar = null;
  }
}
