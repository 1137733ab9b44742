/*
 * Receives the string result of a script evaluation and passes it to the activity to store in a
 * given slot, then reports the outcome. On success the adapter marks that slot current and
 * refreshes; on failure only a toast is shown.
 */
package game.player.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import app.util.ToastPoster;

public final class SaveResultCallback implements ValueCallback<String> {

    private final GamePlayerWebViewActivity activity;
    private final String saveName;
    private final int slot;
    private final AlertDialog dialog;
    
    public SaveResultCallback(GamePlayerWebViewActivity activity, String saveName, int slot, AlertDialog dialog) {
        this.activity = activity;
        this.saveName = saveName;
        this.slot = slot;
        this.dialog = dialog;
    }

    @Override
    public void onReceiveValue(String result) {
        // saveGameData returns a boolean array, and only its first element, used as the success
        // flag, is read here.
        if (activity.saveGameData(result, saveName, slot, false)[0]) {
            activity.adapter.currentPosition = slot;
            ToastPoster.showShortToastRes(R.string.saved_successfully);
            activity.adapter.notifyDataSetChanged(); 
        } else {
            ToastPoster.showShortToastRes(R.string.save_failed);
        }
        // dialog may be null. The savingLayout overlay is hidden whether the save succeeded or
        // failed.
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.savingLayout.setVisibility(View.GONE);
    }   
}
