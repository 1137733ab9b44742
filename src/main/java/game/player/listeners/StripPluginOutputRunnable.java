package game.player.listeners;

import app.terminal.TerminalEntity;

/**
 * Removes the IxleRio_Plugin entry from a plugin list result and appends
 * the remaining output to the console.
 */
public final class StripPluginOutputRunnable implements Runnable {
    public final ConsoleInputClickListener.EvalPluginResultCallback callback;
    public final String output;

    public StripPluginOutputRunnable(ConsoleInputClickListener.EvalPluginResultCallback callback, String output) {
        this.callback = callback;
        this.output = output;
    }

    @Override
    public final void run() {
        // The whole entry is removed first, with its leading comma, so the JSON list stays well
        // formed. Any leftover mention of the name is blanked afterwards.
        String preparePluginList = output.replace(",{\"description\":\"\",\"name\":\"AopAop_Plugin\",\"parameters\":{},\"status\":true}", "");
        String str = preparePluginList.replace("IxleRio_Plugin", "");
        callback.outer.activity.eventQueue.add(new TerminalEntity(2, str));
        // This runs on a worker thread, so list updates are posted to the UI thread.
        callback.outer.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                callback.outer.activity.fileEntries.notifyDataSetChanged();
                callback.outer.activity.recyclerView.smoothScrollToPosition(callback.outer.activity.eventQueue.size());
            }
        });
    }
}
