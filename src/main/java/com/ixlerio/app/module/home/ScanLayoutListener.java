package com.ixlerio.app.module.home;

import android.view.ViewTreeObserver;

/**
 * One-shot: after the first layout pass of the extended list it removes itself and shows the last
 * row.
 */
public final class ScanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DeepScanTask deepScanTask;

    public ScanLayoutListener(DeepScanTask deepScanTask) {
        this.deepScanTask = deepScanTask;
    }

    @Override
    public void onGlobalLayout() {
        HomePageFragment fragment = deepScanTask.buttonListener.queryListener.fragment;
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.gameList.size() > 0) {
            fragment.recyclerView.scrollToPosition(fragment.gameList.size() - 1);
        }
    }
}
