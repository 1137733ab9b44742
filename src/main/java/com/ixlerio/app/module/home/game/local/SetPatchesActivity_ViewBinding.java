/*
 * Binds SetPatchesActivity's toolbar and recycler view fields to views looked up by id, either in
 * a given view or in the activity's window decor view, and clears them again on unbind.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class SetPatchesActivity_ViewBinding implements Unbinder {
    
    public SetPatchesActivity target;

    @UiThread
    public SetPatchesActivity_ViewBinding(SetPatchesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPatchesActivity_ViewBinding(SetPatchesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent from the layout
        // or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", androidx.appcompat.widget.Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SetPatchesActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
