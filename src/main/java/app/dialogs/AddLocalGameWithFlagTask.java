package app.dialogs;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

/** A {@link Runnable} that shows the extract result for the given path and name with the flag set. */
public final class AddLocalGameWithFlagTask implements Runnable {
    public final AddLocalGameActivity activity;
    public final String path, name;

    public AddLocalGameWithFlagTask(AddLocalGameActivity activity, String path, String name){
        this.activity = activity;
        this.path = path;
        this.name = name;
    }

    @Override
    public final void run() {
        // Unlike AddLocalGameTask, path and name are passed separately and the final flag is true.
        activity.showExtractResult(path, name, true);
    }
}
