/*
 * Binds SetFontsActivity's toolbar, rows and labels from a view tree, and wires both font rows to
 * the activity's onClick and onLongClick. The one-argument constructor binds against the window's
 * decor view, so the content view must already be set. unbind clears every bound field and
 * listener, and a second call throws IllegalStateException.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class SetFontsActivity_ViewBinding implements Unbinder {
    public SetFontsActivity target;

    /**
     * Kept so unbind can detach the listeners after the activity's fields are nulled.
     */
    public View layoutFontView;
    public View layoutFontNumberView;

    @UiThread
    public SetFontsActivity_ViewBinding(SetFontsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetFontsActivity_ViewBinding(final SetFontsActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The description string names the field and methods in the error ButterKnife raises when
        // this id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.layout_font, "field 'layout_font', method 'onClick', and method 'onLongClick'");
        target.layout_font = Utils.castView(view, R.id.layout_font, "field 'layout_font'", RelativeLayout.class);
        layoutFontView = view;
        view.setOnClickListener(new OnLayoutFontClickListener(target));
        view.setOnLongClickListener(new OnLayoutFontLongClickListener(target));
        target.tv_font = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tv_font'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_font_number, "field 'layout_font_number', method 'onClick', and method 'onLongClick'");
        target.layout_font_number = Utils.castView(view, R.id.layout_font_number, "field 'layout_font_number'", RelativeLayout.class);
        layoutFontNumberView = view;
        view.setOnClickListener(new OnLayoutFontNumberClickListener(target));
        view.setOnLongClickListener(new OnLayoutFontNumberLongClickListener(target));
        target.tv_font_number = Utils.findRequiredViewAsType(source, R.id.tv_font_number, "field 'tv_font_number'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SetFontsActivity target = this.target;
        // Guards against a second unbind; target is cleared right after, so the next call trips
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.layout_font = null;
        target.tv_font = null;
        target.layout_font_number = null;
        target.tv_font_number = null;

        layoutFontView.setOnClickListener(null);
        layoutFontView.setOnLongClickListener(null);
        layoutFontView = null;
        layoutFontNumberView.setOnClickListener(null);
        layoutFontNumberView.setOnLongClickListener(null);
        layoutFontNumberView = null;
    }

    /**
     * DebouncingOnClickListener drops a click that arrives too soon after the previous one, then
     * calls doClick, which forwards to the activity's onClick.
     */
    private static class OnLayoutFontClickListener extends DebouncingOnClickListener {

        private final SetFontsActivity target;

        OnLayoutFontClickListener(SetFontsActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    /**
     * Returns true so the long press is consumed and no click follows it.
     */
    private static class OnLayoutFontLongClickListener implements View.OnLongClickListener {

        private final SetFontsActivity target;

        OnLayoutFontLongClickListener(SetFontsActivity target) {
            this.target = target;
        }

        @Override
        public boolean onLongClick(View view) {
            target.onLongClick(view);
            return true;
        }
    }

    /**
     * Same as the main-font listeners but attached to the number row; the activity tells the rows
     * apart by view id.
     */
    private static class OnLayoutFontNumberClickListener extends DebouncingOnClickListener {

        private final SetFontsActivity target;

        OnLayoutFontNumberClickListener(SetFontsActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    private static class OnLayoutFontNumberLongClickListener implements View.OnLongClickListener {

        private final SetFontsActivity target;

        OnLayoutFontNumberLongClickListener(SetFontsActivity target) {
            this.target = target;
        }

        @Override
        public boolean onLongClick(View view) {
            target.onLongClick(view);
            return true;
        }
    }
}
