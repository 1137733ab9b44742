package com.ixlerio.app.module.home.region;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * Binds HomeRegionFragment's views by id; unbind clears them.
 */
public class HomeRegionFragment_ViewBinding implements Unbinder {
    private HomeRegionFragment target;

    public HomeRegionFragment_ViewBinding(HomeRegionFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeRegionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
    }
}
