/*
 * Span sizes are keyed on indexAdapter.getItemViewType. Example: in a 12-span grid, a type 0 cell
 * takes a quarter of a row, type 1 half a row, and types 2 and 3 the whole row.
 */
package app.ui.region;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.region.LiveAppIndexActivity;

/**
 * 直播应用索引页列表单元格的跨列数规则：按视图类型分别占 3、6、12 列，未知类型返回 0。
 */
public final class LiveAppSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final LiveAppIndexActivity activity;

    public LiveAppSpanLookup(LiveAppIndexActivity activity) {
        this.activity = activity;
    }

    @Override public int getSpanSize(int position) {
        switch (activity.indexAdapter.getItemViewType(position)) {
            case 0: return 3;
            case 1: return 6;
            case 2:
            case 3: return 12;
            default: return 0;
        }
    }
}
