/*
 * Runs on the UI thread as the last step of DeepScanTask and puts the dialog into its final state.
 * The neutral button is hidden because no further scan is offered. With results, OK is shown and
 * the list is refreshed and scrolled to its last row; with none, the empty state appears, OK is
 * hidden and Cancel is relabelled close.
 */
package com.ixlerio.app.module.home;

import android.content.DialogInterface;
import android.view.View;

import com.ixlerio.app.R;

/**
 * 扫描更新布局显示
 *
 */
public final class ScanResultUpdater implements Runnable {

    public final DeepScanTask deepScanTask;

    public ScanResultUpdater(DeepScanTask deepScanTask) {
        this.deepScanTask = deepScanTask;
    }

    @Override
    public void run() {
        deepScanTask.buttonListener.queryListener.fragment.setLoadingStateTop(deepScanTask.buttonListener.queryListener.fragment.getString(R.string.scanning), false);
        deepScanTask.buttonListener.queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
        if (deepScanTask.buttonListener.queryListener.fragment.gameList.size() > 0) {
            deepScanTask.buttonListener.queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
            deepScanTask.buttonListener.queryListener.fragment.recyclerView.getAdapter().notifyDataSetChanged();
            int lastIndex = deepScanTask.buttonListener.queryListener.fragment.gameList.size() - 1;
            // ScrollToPositionListener repeats the scroll to lastIndex once the first smooth
            // scroll comes to rest; for 5 entries that is index 4.
            deepScanTask.buttonListener.queryListener.fragment.recyclerView.addOnScrollListener(new ScrollToPositionListener(lastIndex));
            deepScanTask.buttonListener.queryListener.fragment.recyclerView.smoothScrollToPosition(deepScanTask.buttonListener.queryListener.fragment.gameList.size() - 1);
        } else {
            HomePageFragment.showEmptyState(deepScanTask.buttonListener.queryListener.fragment, 2);
            deepScanTask.buttonListener.queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
            deepScanTask.buttonListener.queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(R.string.close);
        }
    }
}
