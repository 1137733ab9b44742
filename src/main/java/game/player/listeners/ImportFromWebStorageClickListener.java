/*
 * Starts importing saves from web storage. It shows the loading view, evaluates a script in the
 * web view, and starts a repeating ImportTimeoutTask.
 */
package game.player.listeners;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.util.Timer;

public final class ImportFromWebStorageClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ImportFromWebStorageClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // activity.loadingView is the view the save popup stores when it is built.
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingFrames = true;
        activity.webView.evaluateJavascript(activity.wrapJavascript("IxleRio.App.getAllSaveDataFromWebStorage()"), new VoidStringCallback());
        // A one-element array gives the timer task a counter it can change between runs.
        int[] iArr = {0};
        Timer timer = new Timer();
        // The first run is immediate, then one every 3000 ms. The task also receives the Timer
        // itself.
        timer.schedule(new ImportTimeoutTask(activity, iArr, timer), 0, 3000);
    }
}
