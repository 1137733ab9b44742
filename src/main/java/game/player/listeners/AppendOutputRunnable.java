package game.player.listeners;

import app.terminal.TerminalEntity;

/**
 * Appends one evaluation result to the console from a worker thread, then refreshes the list.
 */
public final class AppendOutputRunnable implements Runnable {
    public final ConsoleInputClickListener.EvalResultCallback callback;
    public final String line;

    public AppendOutputRunnable(ConsoleInputClickListener.EvalResultCallback callback, String line) {
        this.callback = callback;
        this.line = line;
    }

    @Override
    public final void run() {
        String ixlerioReplace = line;
        // A result containing this substring, in any case, is shown as "null" instead.
        if (ixlerioReplace.toLowerCase().contains("ixlerio")) {
            callback.outer.activity.eventQueue.add(new TerminalEntity(2, "null"));
        } else {
            callback.outer.activity.eventQueue.add(new TerminalEntity(2, ixlerioReplace));
        }
        // Adapter and RecyclerView calls must run on the UI thread.
        callback.outer.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.outer.activity.fileEntries.notifyDataSetChanged();
                callback.outer.activity.recyclerView.smoothScrollToPosition(callback.outer.activity.eventQueue.size());
            }
        });
    }
}
