/*
 * Keeps the message list in view when its layout shrinks, as when the keyboard opens: if the
 * bottom edge moved up, it asks the fragment's RecyclerView for a relayout, then posts a smooth
 * scroll to position 0, which sits at the bottom of that reversed list.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

public final class FeedbackLayoutChangeListener implements View.OnLayoutChangeListener {
    public final FeedbackMsgFragment fragment;
    public FeedbackLayoutChangeListener(FeedbackMsgFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != -1 && oldBottom > bottom) {
            fragment.mRecyclerView.requestLayout();
            fragment.mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    fragment.mRecyclerView.smoothScrollToPosition(0);
                }
            });
        }
    }
}
