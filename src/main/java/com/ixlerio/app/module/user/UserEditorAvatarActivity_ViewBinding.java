/*
 * Binds the avatar editor's views and click handlers by id, following the Butter Knife binding
 * pattern. The constructor looks up each required view in the given root and stores it in the
 * activity's fields. It also routes both the submit button and the avatar area to the activity's
 * onClick, and unbind reverses all of this.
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
import com.ixlerio.app.widget.CircleImageView;

public class UserEditorAvatarActivity_ViewBinding implements Unbinder {
    public UserEditorAvatarActivity target;

    public View submitButtonView;
    public View avatarLayoutView;

    @UiThread
    public UserEditorAvatarActivity_ViewBinding(UserEditorAvatarActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserEditorAvatarActivity_ViewBinding(final UserEditorAvatarActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.cb_sync_all_node = Utils.findRequiredViewAsType(source, R.id.cb_sync_all_node, "field 'cb_sync_all_node'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        submitButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_avatar_loading = Utils.findRequiredViewAsType(source, R.id.tv_avatar_loading, "field 'tv_avatar_loading'", TextView.class);
        target.civ_user_avatar = Utils.findRequiredViewAsType(source, R.id.civ_user_avatar, "field 'civ_user_avatar'", CircleImageView.class);
        target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);

        // The avatar area has no field of its own. Only its listener is bound, and the view is
        // kept so that unbind can clear that listener.
        view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'");
        avatarLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws because target is cleared on the first. The views and listeners are
        // nulled so the binding no longer holds references after unbinding.
        UserEditorAvatarActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.cb_sync_all_node = null;
        target.btn_submit = null;
        target.tv_avatar_loading = null;
        target.civ_user_avatar = null;
        target.tv_error = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        avatarLayoutView.setOnClickListener(null);
        avatarLayoutView = null;
    }
}
