/*
 * Handles the dialog's neutral button, whose meaning depends on lastSelectedIndex. At
 * firstTabIndex, which QuickScanTask sets, it starts a deep scan; at secondTabIndex, which
 * DeepScanTask sets when it starts, it requests a stop. Any other value leaves the click without
 * effect. Both branches run on the UI thread and reach the background task only through the
 * fragment's fields.
 */
package com.ixlerio.app.module.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixlerio.app.R;

import scan.ScanStoppedRunnable;

public final class ScanButtonClickListener implements View.OnClickListener {

    public final SearchQueryListener queryListener;
    /**
     * Passed on to DeepScanTask for its searchFiles call.
     */
    public final String query;

    public ScanButtonClickListener(SearchQueryListener queryListener, String query) {
        this.queryListener = queryListener;
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        if (queryListener.fragment.lastSelectedIndex == queryListener.fragment.firstTabIndex) {
            queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
            queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
            queryListener.fragment.emptyView.setVisibility(View.GONE);
            queryListener.fragment.recyclerView.setVisibility(View.VISIBLE);
            queryListener.fragment.setLoadingStateTop(queryListener.fragment.getString(R.string.scanning_deep), true);
            if (queryListener.fragment.gameList.size() <= 4) {
                queryListener.fragment.recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            // The scan runs off the UI thread, and lastSelectedIndex switches to secondTabIndex
            // only once its run method begins.
            new Thread(new DeepScanTask(this)).start();
        } else if (queryListener.fragment.lastSelectedIndex == queryListener.fragment.secondTabIndex) {
            // The background loops check searchCancelled between files, so a file already being
            // copied finishes first; the button stays disabled in the meantime.
            queryListener.fragment.searchCancelled = true;
            queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(false);
            queryListener.fragment.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(R.string.stopping);
            // The click handler runs on the UI thread, so runOnUiThread runs the runnable right
            // away.
            queryListener.fragment.requireActivity().runOnUiThread(new ScanStoppedRunnable(queryListener.fragment));
        }
    }
}
