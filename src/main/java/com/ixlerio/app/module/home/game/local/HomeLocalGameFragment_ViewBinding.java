package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

/**
 * Binds HomeLocalGameFragment's views; tv_ellipsis routes to target.onClick.
 */
public class HomeLocalGameFragment_ViewBinding implements Unbinder {
  public HomeLocalGameFragment target;
  public View view_tv_ellipsis;

  @UiThread
  public HomeLocalGameFragment_ViewBinding(final HomeLocalGameFragment target, View source) {
    this.target = target;
    target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", CustomEmptyView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.et_filter = Utils.findRequiredViewAsType(source, R.id.et_filter, "field 'et_filter'", EditText.class);
    target.tv_clear_filter = Utils.findRequiredViewAsType(source, R.id.tv_clear_filter, "field 'tv_clear_filter'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_ellipsis, "field 'tv_ellipsis' and method 'onClick'");
    target.tv_ellipsis = Utils.castView(view, R.id.tv_ellipsis, "field 'tv_ellipsis'", TextView.class);
    view_tv_ellipsis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_counter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tv_counter'", TextView.class);
    target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeLocalGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomEmptyView = null;
    target.mRecyclerView = null;
    target.et_filter = null;
    target.tv_clear_filter = null;
    target.tv_ellipsis = null;
    target.tv_counter = null;
    target.nested_scroll_view = null;

    view_tv_ellipsis.setOnClickListener(null);
    view_tv_ellipsis = null;
  }
}
