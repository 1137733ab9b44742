/*
 * Binds SetPatchGroupsActivity's toolbar and recycler view, found either in the window or in a
 * given root view, into the activity's fields, and unbind clears them again.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class SetPatchGroupsActivity_ViewBinding implements Unbinder {
  public SetPatchGroupsActivity target;

  @UiThread
  public SetPatchGroupsActivity_ViewBinding(SetPatchGroupsActivity target) {
    // Every id looked up must already be in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPatchGroupsActivity_ViewBinding(SetPatchGroupsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SetPatchGroupsActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
