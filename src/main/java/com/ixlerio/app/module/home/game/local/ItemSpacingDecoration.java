/*
 * Sets each item's offsets from its adapter position alone: spanCount picks the column and
 * lastRowStart marks where bottom spacing begins, with setupRecyclerView supplying all three
 * values on each rebuild.
 */
package com.ixlerio.app.module.home.game.local;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  首列左侧间距 + 最后一行底部间距
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int spanCount;
    public final int lastRowStart;

    public ItemSpacingDecoration(int spanCount, int spacing, int lastRowStart) {
        this.spanCount     = spanCount;
        this.spacing       = spacing;
        this.lastRowStart  = lastRowStart;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position modulo spanCount is 0 only in the first column: with 3 columns, positions 0, 3
        // and 6.
        if (parent.getChildAdapterPosition(view) % spanCount == 0) {
            outRect.left = spacing;
        }

        // 最后一行加底部间距
        if (parent.getChildAdapterPosition(view) >= lastRowStart) {
            outRect.bottom = spacing;
        }
    }
}
