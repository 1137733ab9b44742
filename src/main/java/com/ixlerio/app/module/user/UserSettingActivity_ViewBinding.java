/*
 * Binds UserSettingActivity's fields to its views, routes six clickable views to its onClick, and
 * undoes all of this in unbind. The constructor must run after the layout is set, because every
 * lookup is required and fails when an id is missing. The description strings name the field or
 * method in that failure. Views that get a listener are kept here so unbind can detach them.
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
import com.ixlerio.app.widget.CircleImageView;

public class UserSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    public UserSettingActivity target;
    public View btnLogoutView;
    public View rlAvatarView;
    public View rlNicknameView;
    public View rlPasswordView;
    public View rlUidView;
    public View rlUsernameView;

    @UiThread
    public UserSettingActivity_ViewBinding(UserSettingActivity target) {
        // Without an explicit root, views are searched from the window's decor view, which holds
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
        this.target = target;
        target.mToolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tv_error = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
        // btn_logout is both a field and a click target, so one lookup serves both and the
        // description names both.
        View view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onClick'");
        target.btn_logout = (Button) Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
        this.btnLogoutView = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These fields are for display only and get no listener.
        target.tv_nickname = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_username = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        target.tv_password = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
        target.tv_uid = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
        target.user_avatar_view = (CircleImageView) Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'user_avatar_view'", CircleImageView.class);
        // The row layouts are click targets only, not activity fields, so their views are kept on
        // this binding instead.
        View view2 = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
        this.rlAvatarView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
        this.rlNicknameView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.rl_password, "method 'onClick'");
        this.rlPasswordView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.rl_uid, "method 'onClick'");
        this.rlUidView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.rl_username, "method 'onClick'");
        this.rlUsernameView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy so the activity's fields can still be cleared after this.target is nulled.
        UserSettingActivity target = this.target;
        if (target == null) {
            // A second unbind fails here rather than reaching the nulled view references below.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the fields drops the activity's references to its views.
        target.mToolbar = null;
        target.tv_error = null;
        target.btn_logout = null;
        target.tv_nickname = null;
        target.tv_username = null;
        target.tv_password = null;
        target.tv_uid = null;
        target.user_avatar_view = null;
        // Listeners are detached before the view references go, since each listener holds the
        // activity as its target.
        this.btnLogoutView.setOnClickListener(null);
        this.btnLogoutView = null;
        this.rlAvatarView.setOnClickListener(null);
        this.rlAvatarView = null;
        this.rlNicknameView.setOnClickListener(null);
        this.rlNicknameView = null;
        this.rlPasswordView.setOnClickListener(null);
        this.rlPasswordView = null;
        this.rlUidView.setOnClickListener(null);
        this.rlUidView = null;
        this.rlUsernameView.setOnClickListener(null);
        this.rlUsernameView = null;
    }
}
