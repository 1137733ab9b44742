/*
 * Span rule for the region recommend grid, based on fragment.adapter.viewTypeAt. Example: view
 * types 0, 3, 3 give spans 2, 1, 1, so in a two-column grid the header stands alone on its row.
 */
package app.ui.region;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.region.RegionTypeRecommendFragment;

public final class RegionRecommendSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final RegionTypeRecommendFragment fragment;

    public RegionRecommendSpanLookup(RegionTypeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = fragment.adapter.viewTypeAt(position);
        // 视图类型 0 占满整行（span 2）；其余条目单列（span 1）
        return (viewType == 0) ? 2 : 1;
    }
}
