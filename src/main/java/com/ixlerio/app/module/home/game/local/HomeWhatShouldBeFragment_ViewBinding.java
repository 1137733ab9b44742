package com.ixlerio.app.module.home.game.local;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * Routes btn_feedback of HomeWhatShouldBeFragment to target.onClick.
 */
public class HomeWhatShouldBeFragment_ViewBinding implements Unbinder {
  public HomeWhatShouldBeFragment target;
  public View view_btn_feedback;

  @UiThread
  public HomeWhatShouldBeFragment_ViewBinding(final HomeWhatShouldBeFragment target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
    view_btn_feedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    view_btn_feedback.setOnClickListener(null);
    view_btn_feedback = null;
  }
}
