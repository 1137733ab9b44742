package com.ixlerio.app.module.entry;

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

/**
 * Binds SettingFragment's views; every row and switch routes to target.onClick.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  /** The clickable views, kept so unbind() can remove their listeners. */
  public final View[] clickViews = new View[CLICK_IDS.length];

  public static final int[] CLICK_IDS = {R.id.layout_ui, R.id.layout_gesture, R.id.layout_update, R.id.layout_about_app, R.id.layout_input_control, R.id.layout_root_path, R.id.rl_language_select, R.id.layout_password_notebook, R.id.rl_node_select, R.id.sw_handle_save, R.id.sw_auto_scan_language, R.id.layout_grant_qq_app};

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;
    target.app_version_name = Utils.findRequiredViewAsType(source, R.id.app_version_name, "field 'app_version_name'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.sw_handle_save = Utils.findRequiredViewAsType(source, R.id.sw_handle_save, "field 'sw_handle_save'", Switch.class);
    target.sw_auto_scan_translation = Utils.findRequiredViewAsType(source, R.id.sw_auto_scan_language, "field 'sw_auto_scan_translation'", Switch.class);
    target.rl_node_select = Utils.findRequiredViewAsType(source, R.id.rl_node_select, "field 'rl_node_select'", RelativeLayout.class);
    target.tv_node = Utils.findRequiredViewAsType(source, R.id.tv_node, "field 'tv_node'", TextView.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public final void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_version_name = null;
    target.mToolbar = null;
    target.tv_language = null;
    target.sw_handle_save = null;
    target.sw_auto_scan_translation = null;
    target.rl_node_select = null;
    target.tv_node = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
