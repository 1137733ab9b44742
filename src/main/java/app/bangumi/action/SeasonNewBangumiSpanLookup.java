/*
 * Gives span sizes for the season-new activity's grid. For each position it reads the section view
 * type from the activity's adapter at layout time, so that adapter must be assigned before the
 * grid lays out.
 */
package app.bangumi.action;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.bangumi.SeasonNewBangumiActivity;

public final class SeasonNewBangumiSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final SeasonNewBangumiActivity activity;

    // Items of view type 0 take the full row of three spans.
    @Override
    public final int getSpanSize(int position) {
        // Any other view type takes one span, so three such items fill a row.
        return this.activity.adapter.getSectionItemViewType(position) == 0 ? 3 : 1;
    }

    public SeasonNewBangumiSpanLookup(SeasonNewBangumiActivity seasonNewBangumiActivity) {
        this.activity = seasonNewBangumiActivity;
    }
}
