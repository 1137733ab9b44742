/*
 * Runs on the UI thread after QuickScanTask has queued its refill of gameList, and moves the
 * dialog from the scanning state to the quick-scan result. The neutral button is relabelled for a
 * deep scan and shown; ScanButtonClickListener handles it as a start because QuickScanTask left
 * lastSelectedIndex at firstTabIndex. With results, the list is shown, OK appears and the view
 * scrolls to the last row; with none, the empty state is shown and OK stays hidden.
 */
package com.ixlerio.app.module.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixlerio.app.R;

/**
 * 推送更新布局元素信息
 *
 */
public final class QuickScanResultUpdater implements Runnable {

    public final QuickScanTask quickScanTask;

    public QuickScanResultUpdater(QuickScanTask quickScanTask) {
        this.quickScanTask = quickScanTask;
    }

    @Override
    public void run() {
        quickScanTask.queryListener.fragment.setLoadingStateTop(quickScanTask.queryListener.fragment.getString(R.string.scanning), false);
        quickScanTask.queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(R.string.scan_game_deep);
        quickScanTask.queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
        if (quickScanTask.queryListener.fragment.gameList.size() > 0) {
            quickScanTask.queryListener.fragment.emptyView.setVisibility(View.GONE);
            quickScanTask.queryListener.fragment.recyclerView.setVisibility(View.VISIBLE);
            quickScanTask.queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
            // Four rows or fewer get a wrap-content height so the list shrinks to fit; longer
            // lists keep the layout's own params.
            if (quickScanTask.queryListener.fragment.gameList.size() <= 4) {
                quickScanTask.queryListener.fragment.recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            quickScanTask.queryListener.fragment.recyclerView.getAdapter().notifyDataSetChanged();
            // For 3 entries lastIndex is 2; ScrollToLastListener repeats the scroll to that row
            // once the first smooth scroll settles.
            int lastIndex = quickScanTask.queryListener.fragment.gameList.size() - 1;
            quickScanTask.queryListener.fragment.recyclerView.addOnScrollListener(new ScrollToLastListener(lastIndex));
            quickScanTask.queryListener.fragment.recyclerView.smoothScrollToPosition(quickScanTask.queryListener.fragment.gameList.size() - 1);
        } else {
            HomePageFragment.showEmptyState(quickScanTask.queryListener.fragment, 1);
            quickScanTask.queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        }
    }
}
