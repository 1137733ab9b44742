/*
 * Span rule for the region details grid: every position gets span 1, so each cell takes one column
 * whatever the column count.
 */
package app.ui.region;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.region.RegionTypeDetailsFragment;

public final class RegionDetailsSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final RegionTypeDetailsFragment fragment;

    public RegionDetailsSpanLookup(RegionTypeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // 全部单元格占 1 列，视图类型不影响布局
        fragment.adapter.viewTypeAt(position);
        return 1;
    }
}
