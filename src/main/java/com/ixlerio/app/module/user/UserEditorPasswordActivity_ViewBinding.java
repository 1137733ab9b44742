/*
 * Binds the password screen's toolbar, two input layouts, two fields, submit button and error text
 * to the activity's fields, and sends submit clicks to onClick. unbind clears those fields and
 * detaches the listener. Each lookup fails with the quoted description when a view is missing or
 * of the wrong type.
 */
package com.ixlerio.app.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class UserEditorPasswordActivity_ViewBinding implements Unbinder {
  public UserEditorPasswordActivity target;

  public View viewSubmit;

  @UiThread public UserEditorPasswordActivity_ViewBinding(UserEditorPasswordActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public UserEditorPasswordActivity_ViewBinding(final UserEditorPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Looked up as a plain View so the same object can be kept in viewSubmit for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    // Debouncing drops a click that follows one just handled, so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.til_password0 = Utils.findRequiredViewAsType(source, R.id.til_password0, "field 'til_password0'", TextInputLayout.class);
    target.til_password1 = Utils.findRequiredViewAsType(source, R.id.til_password1, "field 'til_password1'", TextInputLayout.class);
    target.et_password0 = Utils.findRequiredViewAsType(source, R.id.et_password0, "field 'et_password0'", TextInputEditText.class);
    target.et_password1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", TextInputEditText.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @CallSuper @Override public final void unbind() {
    UserEditorPasswordActivity target = this.target;
    // Unbind may run only once; a cleared target marks that it already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.btn_submit = null;
    target.til_password0 = null;
    target.til_password1 = null;
    target.et_password0 = null;
    target.et_password1 = null;
    target.tv_error = null;

    // Without this the button's listener would keep a reference to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
