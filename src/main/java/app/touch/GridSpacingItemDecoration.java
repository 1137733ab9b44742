/*
 * Item decoration for a grid list. It gives the first column a left gap, and every item from a set
 * adapter position onward a bottom gap, both the same spacing.
 */
package app.touch;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int bottomThreshold;
    public final int spacing;
    public final int spanCount;

    /**
     * Arguments in order: span count (must not be zero, since it is a divisor), spacing in pixels,
     * and the first adapter position that gets a bottom gap.
     */
    public GridSpacingItemDecoration(int i, int i2, int i3) {
        this.spanCount = i;
        this.spacing = i2;
        this.bottomThreshold = i3;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Column index from the adapter position, e.g. spanCount 3, spacing 8, threshold 6:
        // position 6 gives 0, so left 8, and 6 >= 6 gives bottom 8; position 4 gives column 1 and
        // no offsets. A view without a position yields -1 % 3 = -1, so it gets no left gap.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view) % this.spanCount;
        int i = this.spacing;
        if (childAdapterPosition == 0) {
            rect.left = i;
        }
        if (recyclerView.getChildAdapterPosition(view) >= this.bottomThreshold) {
            rect.bottom = i;
        }
    }
}
