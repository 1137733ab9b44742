/*
 * ButterKnife binding for GameCentreActivity. The constructor finds the recycler, toolbar and
 * circle progress view in the given root and assigns them to the activity's fields. unbind nulls
 * those fields and the target, so the binding can be cleared only once.
 */
package com.ixlerio.app.module.entry;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;

public class GameCentreActivity_ViewBinding implements Unbinder {
  public GameCentreActivity target;

  @UiThread
  public GameCentreActivity_ViewBinding(GameCentreActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameCentreActivity_ViewBinding(GameCentreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted field name goes into that message.
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    GameCentreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRecycle = null;
    target.mToolbar = null;
    target.mCircleProgressView = null;
  }
}
