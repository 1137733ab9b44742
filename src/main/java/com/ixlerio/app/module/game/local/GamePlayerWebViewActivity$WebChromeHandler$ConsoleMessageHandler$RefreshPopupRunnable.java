package com.ixlerio.app.module.game.local;

/**
 * Shows a new console entry in the open console popup and scrolls to it.
 */
public final class GamePlayerWebViewActivity$WebChromeHandler$ConsoleMessageHandler$RefreshPopupRunnable implements Runnable {
    public final GamePlayerWebViewActivity$WebChromeHandler$ConsoleMessageHandler handler;

    public GamePlayerWebViewActivity$WebChromeHandler$ConsoleMessageHandler$RefreshPopupRunnable(GamePlayerWebViewActivity$WebChromeHandler$ConsoleMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        GamePlayerWebViewActivity activity = this.handler.handler.activity;
        activity.fileEntries.notifyDataSetChanged();
        activity.recyclerView.scrollToPosition(activity.eventQueue.size() - 1);
    }
}
