/*
 * Binds the UI settings screen's views into UISettingActivity's fields. Clicks on two switches and
 * four setting rows are routed to the activity's onClick through Butter Knife's
 * DebouncingOnClickListener. The constructor finds each view by id under the given root, and Utils
 * throws if one is missing or of the wrong type. The six clickable views are also kept in this
 * object's own fields. unbind reverses all of this: it nulls the activity's fields, detaches each
 * click listener and drops the kept views, and it works only once.
 */
package com.ixlerio.app.module.setting;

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

public class UISettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings were already cleared.
   */
  public UISettingActivity target;

  /**
   * This and the five fields below keep the clickable views so unbind can remove the listeners set
   * on them.
   */
  public View viewSwControlBtn;

  public View viewSwFpsMeter;

  public View viewLayoutListType;

  public View viewLayoutDisplayMode;

  public View viewLayoutIconType;

  public View viewLayoutIconTypeCorner;

  @UiThread
  public UISettingActivity_ViewBinding(UISettingActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UISettingActivity_ViewBinding(final UISettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the listener is set on the very object that castView
    // checked and stored.
    View view;
    // Throws if the id is absent or the view is not of the given class; the string names the field
    // in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.layout_control_btn = Utils.findRequiredViewAsType(source, R.id.layout_control_btn, "field 'layout_control_btn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_control_btn, "field 'sw_control_btn' and method 'onClick'");
    target.sw_control_btn = Utils.castView(view, R.id.sw_control_btn, "field 'sw_control_btn'", Switch.class);
    viewSwControlBtn = view;
    // All six listeners call the same target.onClick, so the activity must tell the source apart
    // by the view it receives. Debouncing makes a quick double tap run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_fps_meter = Utils.findRequiredViewAsType(source, R.id.layout_fps_meter, "field 'layout_fps_meter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_fps_meter, "field 'sw_fps_meter' and method 'onClick'");
    target.sw_fps_meter = Utils.castView(view, R.id.sw_fps_meter, "field 'sw_fps_meter'", Switch.class);
    viewSwFpsMeter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each setting row is both stored as a RelativeLayout and made clickable as a whole.
    view = Utils.findRequiredView(source, R.id.layout_list_type, "field 'layout_list_type' and method 'onClick'");
    target.layout_list_type = Utils.castView(view, R.id.layout_list_type, "field 'layout_list_type'", RelativeLayout.class);
    viewLayoutListType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_list_type = Utils.findRequiredViewAsType(source, R.id.tv_list_type, "field 'tv_list_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_display_mode, "field 'layout_display_mode' and method 'onClick'");
    target.layout_display_mode = Utils.castView(view, R.id.layout_display_mode, "field 'layout_display_mode'", RelativeLayout.class);
    viewLayoutDisplayMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_display_mode = Utils.findRequiredViewAsType(source, R.id.tv_display_mode, "field 'tv_display_mode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_icon_type, "field 'layout_icon_type' and method 'onClick'");
    target.layout_icon_type = Utils.castView(view, R.id.layout_icon_type, "field 'layout_icon_type'", RelativeLayout.class);
    viewLayoutIconType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_icon_type = Utils.findRequiredViewAsType(source, R.id.tv_icon_type, "field 'tv_icon_type'", TextView.class);
    // The corner row is bound and clickable even while the list and icon-type dialogs keep it
    // hidden.
    view = Utils.findRequiredView(source, R.id.layout_icon_type_corner, "field 'layout_icon_type_corner' and method 'onClick'");
    target.layout_icon_type_corner = Utils.castView(view, R.id.layout_icon_type_corner, "field 'layout_icon_type_corner'", RelativeLayout.class);
    viewLayoutIconTypeCorner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This label is the one the corner, icon-type and list-type dialogs rewrite with the corner
    // number.
    target.tv_icon_type_corner = Utils.findRequiredViewAsType(source, R.id.tv_icon_type_corner, "field 'tv_icon_type_corner'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    UISettingActivity target = this.target;
    // A second call throws here, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these activity fields finds null instead of the old views.
    target.mToolbar = null;
    target.layout_control_btn = null;
    target.sw_control_btn = null;
    target.layout_fps_meter = null;
    target.sw_fps_meter = null;
    target.layout_list_type = null;
    target.tv_list_type = null;
    target.layout_display_mode = null;
    target.tv_display_mode = null;
    target.layout_icon_type = null;
    target.tv_icon_type = null;
    target.layout_icon_type_corner = null;
    target.tv_icon_type_corner = null;

    // Listeners are removed through the kept views, since the activity's fields are already null
    // at this point.
    viewSwControlBtn.setOnClickListener(null);
    viewSwControlBtn = null;
    viewSwFpsMeter.setOnClickListener(null);
    viewSwFpsMeter = null;
    viewLayoutListType.setOnClickListener(null);
    viewLayoutListType = null;
    viewLayoutDisplayMode.setOnClickListener(null);
    viewLayoutDisplayMode = null;
    viewLayoutIconType.setOnClickListener(null);
    viewLayoutIconType = null;
    viewLayoutIconTypeCorner.setOnClickListener(null);
    viewLayoutIconTypeCorner = null;
  }
}
