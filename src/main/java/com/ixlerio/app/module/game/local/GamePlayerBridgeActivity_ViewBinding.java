/*
 * Binds GamePlayerBridgeActivity's six view fields to views found by id. Each lookup is required,
 * so a missing view or wrong type fails during construction. unbind clears the target reference
 * and sets every field to null, and a second unbind throws IllegalStateException.
 */
package com.ixlerio.app.module.game.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class GamePlayerBridgeActivity_ViewBinding implements Unbinder {
    public GamePlayerBridgeActivity target;

    @UiThread
    public GamePlayerBridgeActivity_ViewBinding(GamePlayerBridgeActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GamePlayerBridgeActivity_ViewBinding(GamePlayerBridgeActivity target, View source) {
        this.target = target;

        target.iv_bgimg =  Utils.findRequiredViewAsType(source, R.id.iv_bgimg, "field 'iv_bgimg'", ImageView.class);
        target.tv_gamename = Utils.findRequiredViewAsType(source, R.id.tv_gamename, "field 'tv_gamename'", TextView.class);
        target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.rl_btn_reload = Utils.findRequiredViewAsType(source, R.id.rl_btn_reolad, "field 'rl_btn_reload'", RelativeLayout.class);
        target.layout_bridge = Utils.findRequiredViewAsType(source, R.id.layout_bridge, "field 'layout_bridge'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        GamePlayerBridgeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before the fields, so any later unbind hits the check above.
        this.target = null;

        target.iv_bgimg = null;
        target.tv_gamename = null;
        target.tv_intro = null;
        target.tv_tips = null;
        target.rl_btn_reload = null;
        target.layout_bridge = null;
    }
}
