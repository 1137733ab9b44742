package com.ixlerio.app.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

/**
 * Binds LiveAppIndexAdapter.LiveBannerViewHolder's views by id; unbind clears them.
 */
public class LiveAppIndexAdapter$LiveBannerViewHolder_ViewBinding implements Unbinder {
    private LiveAppIndexAdapter.LiveBannerViewHolder target;

    public LiveAppIndexAdapter$LiveBannerViewHolder_ViewBinding(LiveAppIndexAdapter.LiveBannerViewHolder target, View source) {
        this.target = target;
        target.banner = Utils.findRequiredViewAsType(source, R.id.item_live_banner, "field 'banner'", com.ixlerio.app.widget.banner.BannerView.class);
    }

    @Override
    public void unbind() {
        LiveAppIndexAdapter.LiveBannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.banner = null;
    }
}
