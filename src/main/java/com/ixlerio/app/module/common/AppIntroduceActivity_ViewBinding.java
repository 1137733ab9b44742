/*
 * Generated ButterKnife binder that fills AppIntroduceActivity's view fields from a root view and
 * forwards clicks on five views to target.onClick. Each clickable view is also kept in a field of
 * this binder, so unbind can later detach its listener. Required lookups throw when an id is
 * missing from the layout or has the wrong type. unbind clears the target's fields and listeners,
 * and it may run only once.
 */
package com.ixlerio.app.module.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class AppIntroduceActivity_ViewBinding implements Unbinder {
  public AppIntroduceActivity target;

  /**
   * The five view fields exist only so unbind can reach the views whose listeners it must remove.
   */
  public View urlView;

  public View shareAppView;

  public View feedbackView;

  public View privacyPolicyView;

  public View termsOfServiceView;

  @UiThread
  public AppIntroduceActivity_ViewBinding(AppIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppIntroduceActivity_ViewBinding(final AppIntroduceActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
    target.mTvNetworkDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_network_diagnosis, "field 'mTvNetworkDiagnosis'", TextView.class);
    View view;
    // tv_url is both a bound field and a click target, so it is found once untyped and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_url, "field 'tv_url' and method 'onClick'");
    target.tv_url = Utils.castView(view, R.id.tv_url, "field 'tv_url'", TextView.class);
    urlView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so a fast double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_versioncode = Utils.findRequiredViewAsType(source, R.id.tv_versioncode, "field 'tv_versioncode'", TextView.class);
    // The share, feedback, privacy and terms views have method bindings only, so the target gets
    // no field for them.
    view = Utils.findRequiredView(source, R.id.tv_share_app, "method 'onClick'");
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_of_service, "method 'onClick'");
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    AppIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the guard above.
    this.target = null;

    target.mToolbar = null;
    target.mVersion = null;
    target.mTvNetworkDiagnosis = null;
    target.tv_url = null;
    target.tv_versioncode = null;

    // Each anonymous listener captured the final target, so removing it keeps the views from
    // holding the activity after unbind.
    urlView.setOnClickListener(null);
    urlView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
  }
}
