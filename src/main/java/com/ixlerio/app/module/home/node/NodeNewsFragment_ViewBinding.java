package com.ixlerio.app.module.home.node;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds NodeNewsFragment's texts, the author avatar and the image carousel.
 */
public class NodeNewsFragment_ViewBinding implements Unbinder {
  public NodeNewsFragment target;

  @UiThread
  public NodeNewsFragment_ViewBinding(NodeNewsFragment target, View source) {
    this.target = target;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", CircleImageView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.carousel_recycler = Utils.findRequiredViewAsType(source, R.id.carousel_recycler, "field 'carousel_recycler'", RecyclerView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    NodeNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.user_avatar = null;
    target.tv_author = null;
    target.tv_time = null;
    target.carousel_recycler = null;
    target.tv_result = null;
  }
}
