/*
 * Looks up each position's view type through fragment.adapter.viewTypeAt. Example: view types 0,
 * 2, 2 give spans 2, 1, 1, so in a two-column grid the header fills its own row and the next two
 * items share a row.
 */
package app.ui.home;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.recommend.HomeRecommendedFragment;

/**
 * 首页推荐页的单元格跨列数规则。
 * 视图类型 0 与 1 的条目占满整行（2 列），其余条目各占 1 列。
 */
public final class HomeRecommendedSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final HomeRecommendedFragment fragment;

    public HomeRecommendedSpanLookup(HomeRecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = fragment.adapter.viewTypeAt(position);
        return (viewType == 0 || viewType == 1) ? 2 : 1;
    }
}
