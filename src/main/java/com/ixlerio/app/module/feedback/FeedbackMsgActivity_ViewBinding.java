/*
 * Butterknife binder for FeedbackMsgActivity. It looks up the toolbar, the send and plus buttons,
 * the message field, the counter, the progress view and the tips text, then assigns each to the
 * activity's matching field. Clicks on both buttons go to FeedbackMsgActivity.onClick, which
 * branches on the view id. unbind clears the listeners and the fields, and may be called only
 * once.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;

public class FeedbackMsgActivity_ViewBinding implements Unbinder {
    public FeedbackMsgActivity target;

    public View viewBtnSend;
    public View viewBtnPlus;

    @UiThread
    public FeedbackMsgActivity_ViewBinding(FeedbackMsgActivity target) {
        // The window's decor view is the search root for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackMsgActivity_ViewBinding(final FeedbackMsgActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The description names both the field and the method, so a missing view reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
        // castView checks that the found view is a Button before assigning it.
        target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
        viewBtnSend = view;
        // Debouncing drops a second tap that arrives before the first has been handled, so a
        // double tap does not run sendMessage twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_plus, "field 'btn_plus' and method 'onClick'");
        target.btn_plus = Utils.castView(view, R.id.btn_plus, "field 'btn_plus'", ImageView.class);
        viewBtnPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each of these lookups throws if its view is missing or of the wrong type.
        target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
        target.tv_counter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tv_counter'", TextView.class);
        target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        // A second unbind call finds target null and throws.
        FeedbackMsgActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The listeners are removed so that the buttons no longer reference the activity.
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
        viewBtnPlus.setOnClickListener(null);
        viewBtnPlus = null;

        // Clear Field Settings.
        target.mToolbar = null;
        // After unbind every bound field is null, so any later use, for example of et_msg in a
        // callback, would hit null.
        target.btn_send = null;
        target.btn_plus = null;
        target.et_msg = null;
        target.tv_counter = null;
        target.mCircleProgressView = null;
        target.tv_tips = null;
    }
}
