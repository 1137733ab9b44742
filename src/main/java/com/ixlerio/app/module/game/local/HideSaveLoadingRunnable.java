package com.ixlerio.app.module.game.local;

import android.view.View;

/**
 * After a failed web-storage import: hides the save popup's loading view.
 */
public final class HideSaveLoadingRunnable implements Runnable {
    public final ConsoleMessageHandler handler;

    public HideSaveLoadingRunnable(ConsoleMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        GamePlayerWebViewActivity activity = this.handler.handler.activity;
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
