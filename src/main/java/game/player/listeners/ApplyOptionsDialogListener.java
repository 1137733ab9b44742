package game.player.listeners;

import android.content.DialogInterface;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ApplyOptionsDialogListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ApplyOptionsDialogListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GamePlayerWebViewActivity activity = this.activity;
        // Applies the engine picked in ChooseOptionDialogListener; with no pick, lastEngine keeps
        // its earlier value.
        activity.applyEngine(activity.lastEngine);
        activity.showProfile(activity.currentProfile);
        activity.selectedProfileIndex = activity.touchIndexY;
    }
}
