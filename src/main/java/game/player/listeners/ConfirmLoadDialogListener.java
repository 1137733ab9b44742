package game.player.listeners;

import android.content.DialogInterface;

import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.game.local.GamePlayerBridgeActivity;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import app.runtime.BoxStoreHolder;
import app.state.GlobalState;
import app.util.TimeFormatter;

/**
 * On confirm, applies the chosen options to the game entity, stamps it, stores it and restarts the
 * player through the bridge.
 */
public final class ConfirmLoadDialogListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;
    public final boolean clearData;
    public final boolean resetState;

    public ConfirmLoadDialogListener(GamePlayerWebViewActivity activity, boolean clearData, boolean resetState) {
        this.activity = activity;
        this.clearData = clearData;
        this.resetState = resetState;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean clearData = this.clearData;
        GamePlayerWebViewActivity activity = this.activity;
        if (clearData) {
            activity.gameEntity.enableGameNWjsOn();
        }
        if (this.resetState) {
            activity.gameEntity.enableDynamicInjection();
        }
        // The timestamp is in seconds and is set before put, so the stored record includes it.
        activity.gameEntity.setTimestamp(TimeFormatter.currentSeconds());
        BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class).put(activity.gameEntity);
        // Global state is updated before this activity finishes and the bridge is started again.
        GlobalState.localGame = activity.gameEntity;
        GlobalState.moveLocalGameToTop = true;
        activity.finish();
        GamePlayerBridgeActivity.start(activity.activityContext, activity.gameEntity);
    }
}
