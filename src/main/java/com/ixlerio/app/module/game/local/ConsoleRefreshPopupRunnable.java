package com.ixlerio.app.module.game.local;

/**
 * Shows a new console entry in the open console popup and scrolls to it.
 */
public final class ConsoleRefreshPopupRunnable implements Runnable {
    public final ConsoleMessageHandler handler;

    public ConsoleRefreshPopupRunnable(ConsoleMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        GamePlayerWebViewActivity activity = this.handler.handler.activity;
        activity.fileEntries.notifyDataSetChanged();
        activity.recyclerView.scrollToPosition(activity.eventQueue.size() - 1);
    }
}
