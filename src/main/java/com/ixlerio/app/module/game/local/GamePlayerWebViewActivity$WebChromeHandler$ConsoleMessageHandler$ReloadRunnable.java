package com.ixlerio.app.module.game.local;

import android.view.View;

/**
 * After a failed web-storage import: hides the save popup's loading view.
 */
public final class GamePlayerWebViewActivity$WebChromeHandler$ConsoleMessageHandler$ReloadRunnable implements Runnable {
    public final GamePlayerWebViewActivity$WebChromeHandler$ConsoleMessageHandler handler;

    public GamePlayerWebViewActivity$WebChromeHandler$ConsoleMessageHandler$ReloadRunnable(GamePlayerWebViewActivity$WebChromeHandler$ConsoleMessageHandler handler) {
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
