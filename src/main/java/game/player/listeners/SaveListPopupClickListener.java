/*
 * Opens a full-screen popup that lists the game's save slots in a 3-column grid. It does nothing
 * when the game has saves disabled. Entries are read from the JSON list file under
 * activity.savePath into activity.frameQueue. An empty slot is added at the end, and the list is
 * given to a GameSaveAdapter whose item clicks go to SaveListItemClickListener. The popup,
 * RecyclerView, loading view and adapter are stored on the activity so the import buttons and item
 * listeners can reach them.
 */
package game.player.listeners;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.GameSaveEntry;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.game.GameSaveAdapter;
import app.util.FileUtils2;

public final class SaveListPopupClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public SaveListPopupClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        int i2;
        // When saves are disabled, the click has no effect at all.
        if (!activity.gameEntity.isDisableSave()) {
            View inflate = LayoutInflater.from(activity.activityContext).inflate(R.layout.popup_window_save, null, false);
            Toolbar toolbar = inflate.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_close);
            // The toolbar close icon dismisses the popup through PopupCloseClickListener.
            toolbar.setNavigationOnClickListener(new PopupCloseClickListener(activity));
            toolbar.setTitle(activity.getString(R.string.save_of, activity.gameName));
            // The stored RecyclerView is replaced on each opening, and the console popup writes to
            // the same field.
            activity.recyclerView = inflate.findViewById(R.id.recycle);
            Button importFromWebStorageButton = inflate.findViewById(R.id.btn_import_from_web_storage);
            Button importFromLocalFileButton = inflate.findViewById(R.id.btn_import_from_local_file);
            importFromWebStorageButton.setOnClickListener(new ImportFromWebStorageClickListener(activity));
            importFromLocalFileButton.setOnClickListener(new ImportFromLocalFileClickListener(activity));
            // ImportFromWebStorageClickListener makes this view visible during an import.
            activity.loadingView = inflate.findViewById(R.id.rl_popupwindow_loading);
            // The loading view stays hidden until an import starts.
            activity.loadingView.setVisibility(View.GONE);
            activity.recyclerView.setHasFixedSize(true);
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity.activityContext, 3));
            // The same list object is reused and cleared, so entries from an earlier opening never
            // pile up.
            ArrayList<GameSaveEntry> arrayList = activity.frameQueue;
            arrayList.clear();
            String savePath = activity.savePath;
            // With an empty savePath, the path is empty and no file is read.
            String listJsonPath = !TextUtils.isEmpty(savePath) ? FileUtils2.getListJsonPath(savePath) : "";
            if (!TextUtils.isEmpty(listJsonPath) && FileUtils2.fileExists(listJsonPath)) {
                try {
                    // Malformed JSON throws here: the user is told, and the slots start empty. Missing keys
                    // read as 0, "" or null instead of throwing.
                    JSONObject jSONObject = new JSONObject(FileUtils2.readFileText(listJsonPath));
                    // If there is no latest key, the scroll target is slot 0.
                    activity.latestSlot = jSONObject.optInt("latest");
                    // If there is no list array, no entries are added.
                    JSONArray optJSONArray = jSONObject.optJSONArray("list");
                    if (optJSONArray != null) {
                        i = optJSONArray.length();
                        for (i2 = 0; i2 < i; i2++) {
                            JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                            // Array elements that are not objects are skipped. With 5 elements
                            // where one is a number, 4 entries are added.
                            if (optJSONObject != null) {
                                // Missing fields come in as false, 0 or an empty string.
                                GameSaveEntry entry = new GameSaveEntry(
                                        optJSONObject.optBoolean("isEmpty"),
                                        optJSONObject.optInt("gameType"),
                                        optJSONObject.optInt("gameEngine"),
                                        optJSONObject.optString("gameEngineVersion"),
                                        optJSONObject.optString("gameName"),
                                        optJSONObject.optString("gameVersion"),
                                        optJSONObject.optString("gameSaveDescription"),
                                        optJSONObject.optInt("gameMapId"),
                                        optJSONObject.optInt("gameMapX"),
                                        optJSONObject.optInt("gameMapY"),
                                        optJSONObject.optString("gameMapName"),
                                        optJSONObject.optInt("gameGold"),
                                        optJSONObject.optInt("playTime"),
                                        optJSONObject.optInt("timestamp"),
                                        optJSONObject.optInt("pluginsQuantity")
                                );
                                arrayList.add(entry);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity.activityContext, R.string.save_list_read_failed, Toast.LENGTH_SHORT).show();
                }
            }
            // The grid always ends with a blank slot, added as a default GameSaveEntry. Three
            // loaded saves whose last is not empty give 4 items. An empty list gives 1 item. If
            // the last entry is already empty, nothing is added.
            i = arrayList.size();
            if (i == 0 || !arrayList.get(i - 1).empty) {
                arrayList.add(new GameSaveEntry());
            }
            activity.adapter = new GameSaveAdapter(activity.recyclerView, arrayList, activity.savePath, activity.latestSlot);
            activity.recyclerView.setAdapter(activity.adapter);
            // Slot 0 is already at the top, so only later slots need a scroll.
            if (activity.latestSlot > 0) {
                activity.recyclerView.smoothScrollToPosition(activity.latestSlot);
            }
            // A long press uses mode 1 and a tap uses mode 2. The console popup uses mode 0.
            activity.adapter.longClickListener = new SaveListItemClickListener(activity, 1);
            activity.adapter.clickListener = new SaveListItemClickListener(activity, 2);
            // The values -1 and -1 are MATCH_PARENT, so the popup fills the screen width and
            // height. The true argument makes it focusable.
            activity.popupWindow = new PopupWindow(inflate, -1, -1, true);
            activity.popupWindow.setTouchable(true);
            // NoOpTouchListener2 returns false, so touches reach the popup content normally.
            activity.popupWindow.setTouchInterceptor(new NoOpTouchListener2());
            activity.popupWindow.setOutsideTouchable(true);
            activity.popupWindow.setFocusable(true);
            // Color 0 is fully transparent, so the popup has no visible background of its own.
            activity.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // The popup is anchored below the tapped view with no offset.
            activity.popupWindow.showAsDropDown(view, 0, 0);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            i2 = displayMetrics.widthPixels;
            int i3 = displayMetrics.heightPixels;
            if (activity.getResources().getConfiguration().orientation == 1) {
                i = (i2 * 9) / 10;
                i3 *= 6;
            } else {
                i = (i2 * 5) / 10;
                i3 *= 8;
            }
            i3 /= 10;
            // A touch on the root that no child consumes closes the popup and clears
            // activity.popupWindow.
            inflate.setOnTouchListener(new PopupDismissTouchListener(activity));
        }
    }
}
