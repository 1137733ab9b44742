/*
 * Binds FeedbackPictureActivity's toolbar and image fields by view id. When no root view is given
 * it searches the window's decor view, and each lookup throws if the view is missing or of the
 * wrong type. unbind nulls both fields and can run only once, because the cleared target makes a
 * second call throw IllegalStateException.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.ZoomImageView;

public class FeedbackPictureActivity_ViewBinding implements Unbinder {
  public FeedbackPictureActivity target;

  @UiThread
  public FeedbackPictureActivity_ViewBinding(FeedbackPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackPictureActivity_ViewBinding(FeedbackPictureActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.large_image = Utils.findRequiredViewAsType(source, R.id.large_image, "field 'large_image'", ZoomImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.large_image = null;
  }
}
