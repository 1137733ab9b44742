/*
 * ButterKnife binding for OffLineDownloadActivity. The constructor finds the toolbar, number
 * progress bar and cache-size text in the given root and assigns them to the activity's fields.
 * unbind nulls those fields and the target, so the binding can be cleared only once.
 */
package com.ixlerio.app.module.entry;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.progressbar.NumberProgressBar;

public class OffLineDownloadActivity_ViewBinding implements Unbinder {
  public OffLineDownloadActivity target;

  @UiThread
  public OffLineDownloadActivity_ViewBinding(OffLineDownloadActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLineDownloadActivity_ViewBinding(OffLineDownloadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted field name goes into that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", NumberProgressBar.class);
    target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size_text, "field 'mCacheSize'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    OffLineDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mProgressBar = null;
    target.mCacheSize = null;
  }
}
