package game.player.listeners;

import android.view.View;
import android.widget.Toast;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class TranslationToolOnClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public TranslationToolOnClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String string = "TODO: open Translation Tool";
        // Shows a fixed message on each click, briefly.
        Toast.makeText(this.activity.activityContext, string, Toast.LENGTH_SHORT).show();
    }
}
