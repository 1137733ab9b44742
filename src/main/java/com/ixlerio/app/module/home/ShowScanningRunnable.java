package com.ixlerio.app.module.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.ixlerio.app.R;

/**
 * Runs on the UI thread when the deep scan starts: the neutral button comes back as "stop", which
 * ScanButtonClickListener handles in stop mode.
 */
public final class ShowScanningRunnable implements Runnable {

    public final DeepScanTask deepScanTask;

    public ShowScanningRunnable(DeepScanTask deepScanTask) {
        this.deepScanTask = deepScanTask;
    }

    @Override
    public void run() {
        HomePageFragment fragment = deepScanTask.buttonListener.queryListener.fragment;
        fragment.setLoadingStateTop(fragment.getString(R.string.scanning_deep), true);
        Button stop = fragment.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        stop.setText(R.string.stop_scan);
        stop.setEnabled(true);
        stop.setVisibility(View.VISIBLE);
    }
}
