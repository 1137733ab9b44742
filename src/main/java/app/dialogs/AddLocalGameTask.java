package app.dialogs;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

/** A {@link Runnable} that shows the extract result, passing the game path for both path and name. */
public final class AddLocalGameTask implements Runnable {
    public final AddLocalGameActivity activity;
    public final String gamePath;

    public AddLocalGameTask(AddLocalGameActivity activity, String gamePath){
        this.activity = activity;
        this.gamePath = gamePath;
    }

    @Override
    public final void run() {
        // The same string is passed for both path and name, and the final flag is false.
        activity.showExtractResult(gamePath, gamePath, false);
    }
}
