/*
 * A GridLayoutManager whose onMeasure sizes the RecyclerView from its content instead of leaving
 * the sizing to the parent. For each item index it measures the view at adapter position 0 with
 * the padding and the child's layout params, and stores width and height plus margins in
 * childSize. It adds that size once per row (vertical) or per column (horizontal), and takes the
 * other dimension from the first item. Any dimension whose spec is EXACTLY keeps the parent's
 * size.
 */
package com.ixlerio.app.module.home.node;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Holds the last measured width and height including margins. It is a field, so when a
     * measurement fails or is skipped, the previous values are reused.
     */
    public final int[] childSize = new int[2];
    public final RecyclerView.State state = new RecyclerView.State();

    @Override
    public final void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // Items counted by the adapter. The loop runs this many times, but only indexes below
        // state's count trigger a measurement.
        int count = getItemCount();

        final int spanCount = getSpanCount();
        for (int i = 0; i < count; i++) {
            final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);

            final int[] mMeasuredDimension = childSize;

            // Bounded by the State passed in; every item is measured from the view at position 0.
            if (i < state.getItemCount()) {
                try {
                    // A failed getViewForPosition or measure is printed and swallowed. The loop
                    // then goes on with whatever childSize already holds.
                    final View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        // Add margin info to the childSize
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                                getPaddingLeft() + getPaddingRight(), p.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                                getPaddingTop() + getPaddingBottom(), p.height);
                        view.measure(childWidthSpec, childHeightSpec);

                        mMeasuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        mMeasuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                        // The measured view goes back to the recycler so that layout can reuse it.
                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Worked example for a vertical layout with spanCount 3, 7 items and a 100-pixel item
            // height: rows start at 0, 3 and 6, so height is 300. The width equals the one item's
            // width.
            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    // sum widths for horizontal scroll
                    width = width + mMeasuredDimension[0];
                }
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                if (i % spanCount == 0) {
                    // sum heights for vertical layout
                    height = height + mMeasuredDimension[1];
                }
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }

        if (widthMode == View.MeasureSpec.EXACTLY) { // keep the original
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) { // keep the original
            height = heightSize;
        }

        // setMeasuredDimension must be called from onMeasure, or the RecyclerView fails its
        // measure pass.
        setMeasuredDimension(width, height);
    }

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
