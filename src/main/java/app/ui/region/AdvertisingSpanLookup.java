/*
 * Reads each position's view type through activity.adapter.viewTypeAt. Example: view types 0, 1, 1
 * give spans 2, 1, 1, so in a two-column grid the two later items share a row.
 */
package app.ui.region;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.region.AdvertisingActivity;

/**
 * 广告页的单元格跨列数规则：视图类型 0 的条目占满整行（2 列），其余条目各占 1 列。
 */
public final class AdvertisingSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final AdvertisingActivity activity;

    public AdvertisingSpanLookup(AdvertisingActivity activity) { this.activity = activity; }

    @Override public int getSpanSize(int position) {
        return activity.adapter.viewTypeAt(position) == 0 ? 2 : 1;
    }
}
