package game.player.listeners;

import android.content.DialogInterface;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ChooseOptionDialogListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ChooseOptionDialogListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GamePlayerWebViewActivity activity = this.activity;
        // Only records the choice; ApplyOptionsDialogListener applies it. which must be a valid
        // index into profileIds.
        activity.lastEngine = activity.profileIds[which];
        activity.touchIndexY = which;
    }
}
