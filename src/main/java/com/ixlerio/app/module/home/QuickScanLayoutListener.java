package com.ixlerio.app.module.home;

import android.view.ViewTreeObserver;

/**
 * One-shot: after the first layout pass of the refilled list it removes itself and shows the last
 * row.
 */
public final class QuickScanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final QuickScanTask quickScanTask;

    public QuickScanLayoutListener(QuickScanTask quickScanTask) {
        this.quickScanTask = quickScanTask;
    }

    @Override
    public void onGlobalLayout() {
        HomePageFragment fragment = quickScanTask.queryListener.fragment;
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.gameList.size() > 0) {
            fragment.recyclerView.scrollToPosition(fragment.gameList.size() - 1);
        }
    }
}
