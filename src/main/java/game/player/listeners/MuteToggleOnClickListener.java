package game.player.listeners;

import android.view.View;
import android.widget.TextView;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class MuteToggleOnClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public MuteToggleOnClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GamePlayerWebViewActivity activity = this.activity;
        TextView volumeButton;
        int volumeMuteFas;
        // The label is chosen from the old flag before it is flipped, and the new value goes to
        // Mute.all. E.g. true shows the volume-up label and sends false.
        if (activity.cacheEnabled) {
            volumeButton = activity.volumeButton;
            volumeMuteFas = R.string.float_control_set_volume_up_fas;
        } else {
            volumeButton = activity.volumeButton;
            volumeMuteFas = R.string.float_control_set_volume_mute_fas;
        }
        volumeButton.setText(volumeMuteFas);
        activity.cacheEnabled = !activity.cacheEnabled;
        // Script errors are swallowed by the try/catch, so a page without the object stays silent.
        // (A // comment there would also hide the closing brace and break the whole script.)
        activity.webView.evaluateJavascript("javascript:try{IxleRio.App.Mute.all(" + activity.cacheEnabled + ");}catch(e){/*console.log(e);*/}", null);
    }
}
