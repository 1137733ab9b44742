/*
 * Wires an AddPatchGroupActivity layout to that activity's fields and sends clicks on the switch,
 * the engine row and the submit button to its single onClick method. The constructor finds each
 * view by id under the given root, checks its type and stores it on the target. The three
 * clickable views are also kept here so that their listeners can be removed later. unbind reverses
 * the wiring once: it nulls every target field, detaches the listeners, and fails if it is called
 * again.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class AddPatchGroupActivity_ViewBinding implements Unbinder {
    public AddPatchGroupActivity activity;
    /**
     * Kept apart from the activity's own field because unbind nulls that field before it detaches
     * this view's listener.
     */
    public View sw;
    public View layout_engine;
    public View btn_submit;

    @UiThread
    public AddPatchGroupActivity_ViewBinding(AddPatchGroupActivity target) {
        // The window's decor view is the search root, so every bound id must be in the activity's
        // content. A missing id makes findRequiredView throw an IllegalStateException whose
        // message names the field.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPatchGroupActivity_ViewBinding(final AddPatchGroupActivity target, View source) {
        this.activity = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View view = Utils.findRequiredView(source, R.id.sw, "field 'sw' and method 'onClick'");
        // castView throws if the view under this id is not a Switch, so swapping the widget type
        // in the layout fails at bind time rather than at first use.
        target.sw = Utils.castView(view, R.id.sw, "field 'sw'", Switch.class);
        this.sw = view;
        // The debouncing listener drops taps that arrive right after one it has just passed on, so
        // a quick double tap reaches onClick only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.layout_engine, "field 'layout_engine' and method 'onClick'");
        target.layout_engine = Utils.castView(view2, R.id.layout_engine, "field 'layout_engine'", RelativeLayout.class);
        this.layout_engine = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are bound as fields only, with no click handling.
        target.tv_engine = Utils.findRequiredViewAsType(source, R.id.tv_engine, "field 'tv_engine'", TextView.class);
        target.et_sort = Utils.findRequiredViewAsType(source, R.id.et_sort, "field 'et_sort'", EditText.class);
        target.et_engine_version = Utils.findRequiredViewAsType(source, R.id.et_engine_version, "field 'et_engine_version'", EditText.class);
        target.et_author = Utils.findRequiredViewAsType(source, R.id.et_author, "field 'et_author'", EditText.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
        View view3 = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view3, R.id.btn_submit, "field 'btn_submit'", Button.class);
        this.btn_submit = view3;
        view3.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        AddPatchGroupActivity target = this.activity;
        // A null activity means unbind already ran, and the exception makes a second unbind fail
        // loudly instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.mToolbar = null;
        target.sw = null;
        target.layout_engine = null;
        target.tv_engine = null;
        target.et_sort = null;
        target.et_engine_version = null;
        target.et_author = null;
        target.et_title = null;
        target.et_description = null;
        target.btn_submit = null;
        // Clearing the listeners drops the anonymous classes that hold the target, so views that
        // outlive this binding no longer reach the activity.
        this.sw.setOnClickListener(null);
        this.sw = null;
        this.layout_engine.setOnClickListener(null);
        this.layout_engine = null;
        this.btn_submit.setOnClickListener(null);
        this.btn_submit = null;
    }
}
