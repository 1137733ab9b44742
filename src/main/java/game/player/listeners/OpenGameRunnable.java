package game.player.listeners;

import android.app.Activity;

import com.ixlerio.app.module.game.local.GamePlayerBridgeActivity;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class OpenGameRunnable implements Runnable {
    public final GamePlayerBridgeActivity bridgeActivity;
    public final Activity webActivity;

    public OpenGameRunnable(GamePlayerBridgeActivity bridgeActivity, Activity webActivity) {
        this.bridgeActivity = bridgeActivity;
        this.webActivity = webActivity;
    }

    @Override
    public final void run() {
        // Starts the WebView player for the bridge's game, then finishes the bridge so it does not
        // stay on the back stack.
        GamePlayerWebViewActivity.launch(this.webActivity, this.bridgeActivity.gameEntity);
        this.bridgeActivity.finish();
    }
}
