/*
 * Binds the nickname screen's views to the activity's fields by id and routes submit clicks to its
 * onClick; unbind reverses both. Each required lookup fails with the quoted field description when
 * the view is absent or of another type.
 */
package com.ixlerio.app.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.google.android.material.textfield.TextInputLayout;

public class UserEditorNicknameActivity_ViewBinding implements Unbinder {
  public UserEditorNicknameActivity target;

  public View viewSubmit;

  @UiThread public UserEditorNicknameActivity_ViewBinding(UserEditorNicknameActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public UserEditorNicknameActivity_ViewBinding(final UserEditorNicknameActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.cb_sync_all_node = Utils.findRequiredViewAsType(source, R.id.cb_sync_all_node, "field 'cb_sync_all_node'", CheckBox.class);
    target.tv_counter_total = Utils.findRequiredViewAsType(source, R.id.tv_counter_total, "field 'tv_counter_total'", TextView.class);
    target.tv_counter_count = Utils.findRequiredViewAsType(source, R.id.tv_counter_count, "field 'tv_counter_count'", TextView.class);
    target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", TextInputLayout.class);
    // The button is looked up as a plain View first so the same object can be kept in viewSubmit
    // and its listener removed in unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    // The debouncing listener drops clicks that arrive right after one it has just handled, which
    // limits double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @CallSuper @Override public final void unbind() {
    UserEditorNicknameActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.cb_sync_all_node = null;
    target.tv_counter_total = null;
    target.tv_counter_count = null;
    target.layout_name = null;
    target.btn_submit = null;
    target.et_nickname = null;
    target.tv_error = null;

    // Detaching the listener stops the button from keeping a reference to the activity after
    // unbinding.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
