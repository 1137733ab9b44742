/*
 * Deletes one save slot: removes its files, updates the in-memory slot list, and rewrites the list
 * JSON with the newest remaining save. It then plays a confirmation sound in the web view and
 * refreshes the adapter.
 */
package game.player.listeners;

import android.content.DialogInterface;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.GameSaveEntry;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.FileUtils2;
import app.util.ToastPoster;

public final class RemoveItemDialogListener implements DialogInterface.OnClickListener {

    private final GamePlayerWebViewActivity activity;
    private final int position;
    
    public RemoveItemDialogListener(GamePlayerWebViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Slot files on disk are numbered from 1, so list position 0 maps to file slot 1.
        FileUtils2.deleteFileOrDirectory(FileUtils2.getSaveWebpPath(activity.savePath, position + 1));
        FileUtils2.deleteFileOrDirectory(FileUtils2.getSaveSavPath(activity.savePath, position + 1));
        // The last checked entry sits at size() - 2 and can be removed outright; any earlier slot
        // is replaced by an empty entry so later slots keep their positions.
        if (position == activity.frameQueue.size() - 2) {
            activity.frameQueue.remove(position);
        } else {
            activity.frameQueue.set(position, new GameSaveEntry());
        }
        // Drop trailing empty slots and find the newest remaining save
        boolean empty = true;
        int index = -1;
        int timestamp = -1;
        // Scanning down from size() - 2 never touches the final element. Empties are removed only
        // until the first non-empty entry. Among non-empty entries, <= resolves ties to the lower
        // index: timestamps 5 at positions 0 and 2 give index 0. With no saves left, index stays
        // -1.
        for (int i = activity.frameQueue.size() - 2; i >= 0; i--) {
            GameSaveEntry entry = activity.frameQueue.get(i);
            if (entry.empty && empty) {
                activity.frameQueue.remove(i);
            } else {
                if (empty) empty = false;
                if (!entry.empty && timestamp <= entry.timestamp) {
                    timestamp = entry.timestamp;
                    index = i;
                }
            }
        }
        JSONObject joRoot = new JSONObject();
        try {
            joRoot.put("latest", index);
            JSONArray listArray = new JSONArray(new Gson().toJson(activity.frameQueue));
            joRoot.put("list", listArray);
            FileUtils2.writeText(FileUtils2.getListJsonPath(activity.savePath), joRoot.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sound = activity.wrapJavascript("IxleRio.App.SoundManager.playOk()");
        activity.webView.evaluateJavascript(sound, new SilentStringCallback());
        activity.adapter.currentPosition = index;
        ToastPoster.showShortToastRes(R.string.removed_successfully);
        activity.adapter.notifyDataSetChanged();
    }
}
