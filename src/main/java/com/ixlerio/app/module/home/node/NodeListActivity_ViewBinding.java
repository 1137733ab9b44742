/*
 * Binds the node list screen's toolbar to NodeListActivity's mToolbar field with ButterKnife, and
 * unbind clears it again. The lookup throws if the layout has no toolbar id of type Toolbar.
 */
package com.ixlerio.app.module.home.node;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class NodeListActivity_ViewBinding implements Unbinder {
   public NodeListActivity target;

   @UiThread
   public NodeListActivity_ViewBinding(NodeListActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public NodeListActivity_ViewBinding(NodeListActivity target, View source) {
      this.target = target;

      target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
   }

   @Override
   @CallSuper
   public final void unbind() {
      NodeListActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mToolbar = null;
   }
}
