/*
 * Gives span sizes for the home bangumi fragment's grid. For each position it reads the section
 * view type from the fragment's adapter, which must be set before layout.
 */
package app.bangumi.action;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.bangumi.HomeBangumiFragment;

public final class HomeBangumiSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final HomeBangumiFragment fragment;

    // Items of view type 0 take the full row of three spans.
    @Override
    public final int getSpanSize(int position) {
        // Any other view type takes one span, e.g. three items share a row.
        return this.fragment.adapter.getSectionItemViewType(position) == 0 ? 3 : 1;
    }

    public HomeBangumiSpanLookup(HomeBangumiFragment homeBangumiFragment) {
        this.fragment = homeBangumiFragment;
    }
}
