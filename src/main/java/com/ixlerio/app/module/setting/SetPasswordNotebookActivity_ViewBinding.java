/*
 * Binds the toolbar and recycler view of SetPasswordNotebookActivity by id, and clears them again
 * in unbind; the one-argument constructor searches the activity's window decor view. A missing or
 * mistyped view makes findRequiredViewAsType fail during construction.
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

public class SetPasswordNotebookActivity_ViewBinding implements Unbinder {
  public SetPasswordNotebookActivity target;

  @UiThread
  public SetPasswordNotebookActivity_ViewBinding(SetPasswordNotebookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordNotebookActivity_ViewBinding(SetPasswordNotebookActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SetPasswordNotebookActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
