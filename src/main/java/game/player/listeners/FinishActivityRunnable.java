package game.player.listeners;

import com.ixlerio.app.module.game.local.GamePlayerBridgeActivity;

/**
 * Finishes the given bridge activity when run and does nothing else.
 */
public final class FinishActivityRunnable implements Runnable {
    public final GamePlayerBridgeActivity activity;

    public FinishActivityRunnable(GamePlayerBridgeActivity gamePlayerBridgeActivity) {
        this.activity = gamePlayerBridgeActivity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
