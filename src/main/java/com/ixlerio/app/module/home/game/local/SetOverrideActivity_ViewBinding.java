/*
 * Binds the override screen's views into a SetOverrideActivity. The constructor finds a toolbar
 * and, for each of five settings rows, a layout, a switch and a label, and stores them in the
 * activity's fields. It routes each switch's clicks to the activity's single onClick through a
 * debouncing listener. The five switch views are also held here so that unbind can detach their
 * listeners. unbind may run only once: it clears the activity's fields and listeners, and a second
 * call throws.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class SetOverrideActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which treats null as proof that the bindings were
   * already cleared.
   */
  public SetOverrideActivity target;

  /**
   * The switch views are kept apart from the target's fields because unbind nulls those fields
   * before it removes the click listeners.
   */
  public View nwjsSwitchView;

  public View androidChromeSwitchView;

  public View mobileDeviceSwitchView;

  public View localModeSwitchView;

  public View playtestSwitchView;

  @UiThread
  public SetOverrideActivity_ViewBinding(SetOverrideActivity target) {
    // Binds against the whole window, so every id looked up below must already be in the
    // activity's content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetOverrideActivity_ViewBinding(final SetOverrideActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for each of the five switches.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.layout_override_isNwjs = Utils.findRequiredViewAsType(source, R.id.layout_override_isNwjs, "field 'layout_override_isNwjs'", RelativeLayout.class);
    // Fetched as a plain View first so that one reference can be cast into the Switch field, kept
    // for unbind and given the click listener; the description string goes into the error raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.sw_override_isNwjs, "field 'sw_override_isNwjs' and method 'onClick'");
    target.sw_override_isNwjs = Utils.castView(view, R.id.sw_override_isNwjs, "field 'sw_override_isNwjs'", Switch.class);
    nwjsSwitchView = view;
    // All five switches call the same target.onClick, so the activity has to tell them apart by
    // the view's id; the debouncing base class drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_override_isNwjs = Utils.findRequiredViewAsType(source, R.id.tv_override_isNwjs, "field 'tv_override_isNwjs'", TextView.class);
    target.layout_override_isAndroidChrome = Utils.findRequiredViewAsType(source, R.id.layout_override_isAndroidChrome, "field 'layout_override_isAndroidChrome'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_override_isAndroidChrome, "field 'sw_override_isAndroidChrome' and method 'onClick'");
    target.sw_override_isAndroidChrome = Utils.castView(view, R.id.sw_override_isAndroidChrome, "field 'sw_override_isAndroidChrome'", Switch.class);
    androidChromeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_override_isAndroidChrome = Utils.findRequiredViewAsType(source, R.id.tv_override_isAndroidChrome, "field 'tv_override_isAndroidChrome'", TextView.class);
    target.layout_override_isMobileDevice = Utils.findRequiredViewAsType(source, R.id.layout_override_isMobileDevice, "field 'layout_override_isMobileDevice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_override_isMobileDevice, "field 'sw_override_isMobileDevice' and method 'onClick'");
    target.sw_override_isMobileDevice = Utils.castView(view, R.id.sw_override_isMobileDevice, "field 'sw_override_isMobileDevice'", Switch.class);
    mobileDeviceSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_override_isMobileDevice = Utils.findRequiredViewAsType(source, R.id.tv_override_isMobileDevice, "field 'tv_override_isMobileDevice'", TextView.class);
    target.layout_override_isLocalMode = Utils.findRequiredViewAsType(source, R.id.layout_override_isLocalMode, "field 'layout_override_isLocalMode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_override_isLocalMode, "field 'sw_override_isLocalMode' and method 'onClick'");
    target.sw_override_isLocalMode = Utils.castView(view, R.id.sw_override_isLocalMode, "field 'sw_override_isLocalMode'", Switch.class);
    localModeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_override_isLocalMode = Utils.findRequiredViewAsType(source, R.id.tv_override_isLocalMode, "field 'tv_override_isLocalMode'", TextView.class);
    target.layout_override_isPlaytest = Utils.findRequiredViewAsType(source, R.id.layout_override_isPlaytest, "field 'layout_override_isPlaytest'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_override_isPlaytest, "field 'sw_override_isPlaytest' and method 'onClick'");
    target.sw_override_isPlaytest = Utils.castView(view, R.id.sw_override_isPlaytest, "field 'sw_override_isPlaytest'", Switch.class);
    playtestSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_override_isPlaytest = Utils.findRequiredViewAsType(source, R.id.tv_override_isPlaytest, "field 'tv_override_isPlaytest'", TextView.class);
    // Bound as a plain View with no cast and no listener, unlike the other rows.
    target.view_override_isPlaytest = Utils.findRequiredView(source, R.id.view_override_isPlaytest, "field 'view_override_isPlaytest'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    SetOverrideActivity target = this.target;
    // A second unbind fails here instead of writing through a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a call that re-enters during cleanup also hits the
    // check above.
    this.target = null;

    target.mToolbar = null;
    target.layout_override_isNwjs = null;
    target.sw_override_isNwjs = null;
    target.tv_override_isNwjs = null;
    target.layout_override_isAndroidChrome = null;
    target.sw_override_isAndroidChrome = null;
    target.tv_override_isAndroidChrome = null;
    target.layout_override_isMobileDevice = null;
    target.sw_override_isMobileDevice = null;
    target.tv_override_isMobileDevice = null;
    target.layout_override_isLocalMode = null;
    target.sw_override_isLocalMode = null;
    target.tv_override_isLocalMode = null;
    target.layout_override_isPlaytest = null;
    target.sw_override_isPlaytest = null;
    target.tv_override_isPlaytest = null;
    target.view_override_isPlaytest = null;

    // Each anonymous listener captures the final target, so leaving it on the view would keep the
    // activity reachable after unbind.
    nwjsSwitchView.setOnClickListener(null);
    nwjsSwitchView = null;
    androidChromeSwitchView.setOnClickListener(null);
    androidChromeSwitchView = null;
    mobileDeviceSwitchView.setOnClickListener(null);
    mobileDeviceSwitchView = null;
    localModeSwitchView.setOnClickListener(null);
    localModeSwitchView = null;
    playtestSwitchView.setOnClickListener(null);
    playtestSwitchView = null;
  }
}
