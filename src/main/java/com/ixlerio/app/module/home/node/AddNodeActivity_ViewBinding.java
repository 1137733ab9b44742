/*
 * Binds the add-node screen's views to fields of AddNodeActivity through ButterKnife's Utils
 * lookups and routes two clicks to the activity's onClick. The constructor fills every view field
 * and attaches debouncing click listeners to the URL-check icon and the submit button. It keeps
 * those two views in fields of its own so that unbind can detach their listeners. After unbind
 * nulls the activity's fields and listeners, the binding cannot be used again.
 */
package com.ixlerio.app.module.home.node;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AddNodeActivity_ViewBinding implements Unbinder {
   /**
    * The activity whose fields are filled. Unbind sets it to null, and that null is how a second
    * unbind call is detected.
    */
   public AddNodeActivity target;

   /**
    * Kept only so unbind can remove the listener from the URL-check icon after the activity's
    * field for it has been cleared.
    */
   public View urlCheckView;

   public View submitView;

   /**
    * Uses the window's decor view as the lookup root, so the activity's content view must already
    * be set, or the required lookups below find nothing.
    */
   @UiThread
   public AddNodeActivity_ViewBinding(AddNodeActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public AddNodeActivity_ViewBinding(final AddNodeActivity target, View source) {
      this.target = target;

      View view;
      // Each required lookup throws if the id is absent from the source hierarchy or the view is
      // not of the given class. The layout must therefore contain every id bound here, and the
      // message string names the field in that error.
      target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.layout_loading_indicator = Utils.findRequiredViewAsType(source, R.id.layout_loading_indicator, "field 'layout_loading_indicator'", RelativeLayout.class);
      target.loading_indicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loading_indicator'", AVLoadingIndicatorView.class);
      target.loading_text = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loading_text'", TextView.class);
      target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
      target.et_url = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'et_url'", EditText.class);
      // Fetched as a plain View first because the same object is cast into the activity's field
      // and also receives the click listener.
      view = Utils.findRequiredView(source, R.id.iv_url_check, "field 'iv_url_check' and method 'onClick'");
      target.iv_url_check = Utils.castView(view, R.id.iv_url_check, "field 'iv_url_check'", ImageView.class);
      urlCheckView = view;
      // DebouncingOnClickListener drops clicks that arrive before its reset has been posted and
      // run on the main thread, so a quick double tap reaches onClick once. The activity's single
      // onClick gets the clicked view and has to tell the icon and the submit button apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", RelativeLayout.class);
      target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.layout_version = Utils.findRequiredViewAsType(source, R.id.layout_version, "field 'layout_version'", RelativeLayout.class);
      target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
      target.layout_icon = Utils.findRequiredViewAsType(source, R.id.layout_icon, "field 'layout_icon'", RelativeLayout.class);
      target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
      target.layout_cover = Utils.findRequiredViewAsType(source, R.id.layout_cover, "field 'layout_cover'", RelativeLayout.class);
      target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
      target.layout_position = Utils.findRequiredViewAsType(source, R.id.layout_position, "field 'layout_position'", RelativeLayout.class);
      target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
      target.layout_watermark = Utils.findRequiredViewAsType(source, R.id.layout_watermark, "field 'layout_watermark'", RelativeLayout.class);
      target.iv_watermark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'iv_watermark'", ImageView.class);
      target.layout_watermark_preview = Utils.findRequiredViewAsType(source, R.id.layout_watermark_preview, "field 'layout_watermark_preview'", RelativeLayout.class);
      target.iv_watermark_preview = Utils.findRequiredViewAsType(source, R.id.iv_watermark_preview, "field 'iv_watermark_preview'", ImageView.class);
      target.iv_watermark_preview_icon = Utils.findRequiredViewAsType(source, R.id.iv_watermark_preview_icon, "field 'iv_watermark_preview_icon'", ImageView.class);
      target.rl_uid = Utils.findRequiredViewAsType(source, R.id.rl_uid, "field 'rl_uid'", RelativeLayout.class);
      target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
      target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rl_nickname'", RelativeLayout.class);
      target.user_nickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'user_nickname'", TextView.class);
      target.rl_avatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rl_avatar'", RelativeLayout.class);
      target.user_avatar_view = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'user_avatar_view'", ImageView.class);
      // Same pattern as the URL-check icon: the one view is stored in the activity field and in
      // submitView, and its clicks go to the same onClick.
      view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
      target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
   }

   /**
    * Must be called at most once, on the UI thread, typically when the activity is torn down.
    * Reading target into a local and then nulling the field makes a repeat call throw instead of
    * silently doing nothing.
    */
   @Override
   @CallSuper
   public final void unbind() {
      AddNodeActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Every bound field is set back to null so the activity no longer holds references into the
      // view hierarchy after unbinding.
      target.mToolbar = null;
      target.layout_loading_indicator = null;
      target.loading_indicator = null;
      target.loading_text = null;
      target.tv_result = null;
      target.et_url = null;
      target.iv_url_check = null;
      target.layout_name = null;
      target.tv_name = null;
      target.layout_version = null;
      target.tv_version = null;
      target.layout_icon = null;
      target.iv_icon = null;
      target.layout_cover = null;
      target.iv_cover = null;
      target.layout_position = null;
      target.tv_position = null;
      target.layout_watermark = null;
      target.iv_watermark = null;
      target.layout_watermark_preview = null;
      target.iv_watermark_preview = null;
      target.iv_watermark_preview_icon = null;
      target.rl_uid = null;
      target.tv_uid = null;
      target.rl_nickname = null;
      target.user_nickname = null;
      target.rl_avatar = null;
      target.user_avatar_view = null;
      target.btn_submit = null;

      // Listeners are removed through the kept view references because the activity's own fields
      // for these views were nulled above.
      urlCheckView.setOnClickListener(null);
      urlCheckView = null;
      submitView.setOnClickListener(null);
      submitView = null;
   }
}
