/*
 * Connects AddPatchActivity's view fields and click handlers to its layout, and later undoes that.
 * The constructor finds each view by id, failing with a message that names the field when a view
 * is missing or has the wrong type, and stores it in the target's field. For sw, layout_engine,
 * layout_in_file and btn_submit it also installs listeners that forward to the activity's onClick,
 * plus onLongClick for layout_in_file. Those four views are kept here so unbind can remove their
 * listeners after clearing every field, and unbind may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class AddPatchActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, and that null is what rejects a second unbind.
     */
    public AddPatchActivity target;

    /**
     * These keep the four views that received listeners so unbind can detach them. The number in
     * each name is used as it stands.
     */
    public View view2131297755;
    public View view2131297159;
    public View view2131297178;
    public View view2131296599;

    @UiThread
    public AddPatchActivity_ViewBinding(AddPatchActivity target) {
        // Uses the window's decor view as the lookup root, so it must run after the activity's
        // layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPatchActivity_ViewBinding(final AddPatchActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.sw, "field 'sw' and method 'onClick'");
        target.sw = Utils.castView(view, R.id.sw, "field 'sw'", Switch.class);
        view2131297755 = view;
        // The debouncing wrapper keeps a burst of quick taps from reaching onClick more than once.
        // Every wrapped view calls the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_engine, "field 'layout_engine' and method 'onClick'");
        target.layout_engine = Utils.castView(view, R.id.layout_engine, "field 'layout_engine'", RelativeLayout.class);
        view2131297159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_engine = Utils.findRequiredViewAsType(source, R.id.tv_engine, "field 'tv_engine'", TextView.class);
        target.et_sort = Utils.findRequiredViewAsType(source, R.id.et_sort, "field 'et_sort'", EditText.class);
        target.et_engine_version = Utils.findRequiredViewAsType(source, R.id.et_engine_version, "field 'et_engine_version'", EditText.class);
        target.et_author = Utils.findRequiredViewAsType(source, R.id.et_author, "field 'et_author'", EditText.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
        view = Utils.findRequiredView(source, R.id.layout_in_file, "field 'layout_in_file', method 'onClick', and method 'onLongClick'");
        target.layout_in_file = Utils.castView(view, R.id.layout_in_file, "field 'layout_in_file'", RelativeLayout.class);
        view2131297178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Returning true consumes the long press, so no click fires after it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View p0) {
                target.onLongClick(p0);
                return true;
            }
        });
        target.tv_in_file = Utils.findRequiredViewAsType(source, R.id.tv_in_file, "field 'tv_in_file'", TextView.class);
        target.et_pattern = Utils.findRequiredViewAsType(source, R.id.et_pattern, "field 'et_pattern'", EditText.class);
        target.et_replacement = Utils.findRequiredViewAsType(source, R.id.et_replacement, "field 'et_replacement'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        view2131296599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        AddPatchActivity target = this.target;
        // Calling unbind twice throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.sw = null;
        target.layout_engine = null;
        target.tv_engine = null;
        target.et_sort = null;
        target.et_engine_version = null;
        target.et_author = null;
        target.et_title = null;
        target.et_description = null;
        target.layout_in_file = null;
        target.tv_in_file = null;
        target.et_pattern = null;
        target.et_replacement = null;
        target.btn_submit = null;

        // Removing the listeners drops the views' references to the target activity along with the
        // field references.
        view2131297755.setOnClickListener(null);
        view2131297755 = null;
        view2131297159.setOnClickListener(null);
        view2131297159 = null;
        view2131297178.setOnClickListener(null);
        view2131297178.setOnLongClickListener(null);
        view2131297178 = null;

        view2131296599.setOnClickListener(null);
        view2131296599 = null;

    }
}
