/*
 * Handles the item chosen from a local game's context menu, by item index. Item 0 opens
 * AddLocalGameActivity with the game as a serializable extra. Item 1 offers to download saves for
 * type 2 games, or for type 1 games opens a full-screen plugin manager built from js/plugins.js.
 * Item 2 offers to export ixlerio.json for type 1 games. Item 1 for games of neither type, item 2
 * for type 2 games and item 3 for type 1 games fall through to the delete dialog; other indices
 * and types do nothing.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import adapter.PluginListAdapter;
import model.PluginEntry;
import app.util.StorageUtils;
import app.util.FileUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalGameMenuListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;
    public final int position;
    public final LocalGameEntity entity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Type checks read this.entity, but cases 0 and 2 take the game's data from fragment.games
        // at this position.
        int rc = this.position;
        HomeLocalGameFragment fragment = this.fragment;
        LocalGameEntity entity;
        // A break leaves the switch and reaches showDeleteDialog at the end of the method, while a
        // return skips it.
        switch (which) {
            case 0: {
                entity = fragment.games.get(rc);
                Activity activity = fragment.getActivity();
                Intent intent = new Intent(activity, AddLocalGameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_local_game_bean", entity);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                entity = this.entity;
                // Type 2 games break out here, so for them item 2 leads to the delete dialog.
                if (entity.getGameType() == 2) {
                    break;
                }
                if (entity.getGameType() != 1) {
                    return;
                }
                // Export target for a type 1 game is "<gamePath>/ixlerio.json", shown to the user
                // before confirming.
                String filePath = fragment.games.get(rc).getGamePath() + "/ixlerio.json";
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(fragment.getString(R.string.export));
                builder.setMessage(fragment.getString(R.string.export_ixlerio_json_file_to, filePath));
                // The export itself is done by GameExportDialogListener, which receives the
                // entity, the fragment and the target path.
                builder.setPositiveButton(fragment.getString(com.ixlerio.im.R.string.ok), new GameExportDialogListener(fragment.games.get(rc), fragment, filePath));
                builder.setNegativeButton(fragment.getString(R.string.cancel), new DialogDismissListener());
                builder.show();
                return;
            }
            case 1: {
                entity = this.entity;
                if (entity.getGameType() == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), com.ixlerio.im.R.style.AppTheme));
                    builder.setTitle(R.string.restore_save_from_url_title);
                    // Saves go under "<storage path>/<game name>/save"; for example, storage "/s"
                    // and game "Foo" give "/s/Foo/save".
                    String saveDir = StorageUtils.getStoragePath(fragment.getContext())
                        + "/"
                        + entity.getGameName()
                        + "/save";
                    builder.setMessage((CharSequence)fragment.getString(
                        R.string.restore_save_from_url,
                        entity.getGamePath()
                    ));
                    builder.setPositiveButton(com.ixlerio.im.R.string.ok, new DownloadSaveClickListener(entity, fragment, saveDir));
                    // Cancel does nothing beyond the AlertDialog's own dismissal when a button is
                    // pressed.
                    builder.setNegativeButton(R.string.cancel, new NoOpDialogListener());
                    builder.show();
                    return;
                }
                if (entity.getGameType() != 1) break;
                if (entity.getGameType() != 1) {
                    return;
                }
                // A one-element array lets the close button, the save button and the touch
                // listener, all built before the popup exists, reach the popup once slot 0 is
                // filled below.
                final PopupWindow[] popWindow = new PopupWindow[]{null};
                String pluginFilePath = entity.getGamePath() + "/js/plugins.js";
                ArrayList<PluginEntry> data = new ArrayList<PluginEntry>();
                View layout = LayoutInflater.from(fragment.getContext()).inflate(R.layout.popup_window_plugin_manager, null, false);
                Toolbar toolbar = layout.findViewById(R.id.toolbar);
                toolbar.setNavigationIcon(R.drawable.ic_close);
                toolbar.setNavigationOnClickListener(new DismissPopupListener(popWindow));
                toolbar.setTitle(fragment.getString(R.string.plugin_manager_of, entity.getGameName()));
                RecyclerView recyclerView = layout.findViewById(R.id.recycle);
                Button button = layout.findViewById(R.id.btn_save);
                // data is passed by reference, so the entries added below and the status flips
                // made through the adapter are all in the list this save listener holds.
                button.setOnClickListener(new PluginConfigSaveListener(fragment, pluginFilePath, data, popWindow));
                // A missing file, an empty file or a file without the marker leaves data empty, so
                // the popup lists no plugins.
                if (FileUtils2.fileExists(pluginFilePath)) {
                    String pluginConfigs = FileUtils2.readFileText(pluginFilePath);
                    if (!TextUtils.isEmpty(pluginConfigs)) {
                        // plugins.js is JavaScript, so only the text after the "var $plugins ="
                        // marker is handed to JSONArray.
                        int startIndex = pluginConfigs.indexOf("var $plugins =");
                        if (startIndex >= 0) {
                            pluginConfigs = pluginConfigs.substring(startIndex + "var $plugins =".length());
                            try {
                                fragment.pendingJson = new JSONArray(pluginConfigs);
                                for (int i = 0; i < fragment.pendingJson.length(); ++i) {
                                    JSONObject jsonObject = (JSONObject)fragment.pendingJson.get(i);
                                    // Missing keys default to "", "" and false. A JSON error stops
                                    // the loop and leaves data holding only the entries read
                                    // before it.
                                    data.add(new PluginEntry(jsonObject.optString("name", ""), jsonObject.optString("description", ""), jsonObject.optBoolean("status", false)));
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(fragment.getContext()));
                PluginListAdapter adapter = new PluginListAdapter(recyclerView, data);
                recyclerView.setAdapter((RecyclerView.Adapter)adapter);
                // A long press shows the plugin's description; the switch flips its status.
                adapter.longClickListener = (pos, holder) -> android.widget.Toast.makeText(fragment.getContext(), data.get(pos).description, android.widget.Toast.LENGTH_LONG).show();
                adapter.onEditClickListener = (pos, holder) -> data.get(pos).status = !data.get(pos).status;
                // -1 is MATCH_PARENT for both width and height, and true makes the window
                // focusable so it receives input.
                popWindow[0] = new PopupWindow(layout, -1, -1, true);
                PopupWindow popupWindow = popWindow[0];
                popupWindow.setTouchable(true);
                popupWindow.setTouchInterceptor(new NoOpTouchListener());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.showAsDropDown(fragment.getView(), 0, 0);
                DisplayMetrics dm = new DisplayMetrics();
                fragment.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                int dialogHeight;
                if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int dialogWidth = screenWidth * 9 / 10;
                    dialogHeight = screenHeight * 6;
                }
                else {
                    int dialogWidth = screenWidth * 5 / 10;
                    dialogHeight = screenHeight * 8;
                }
                dialogHeight = dialogHeight / 10;
                // Touches on the popup's content go to PopupDismissTouchListener, which is given
                // the same shared slot.
                layout.setOnTouchListener(new PopupDismissTouchListener(popWindow));
                return;
            }
            case 3: {
                if (this.entity.getGameType() != 1) {
                    return;
                }
                break;
            }
            default:
                return;
        }
        // This line is reached only through a break: item 1 for games of neither type, item 2 for
        // type 2 games and item 3 for type 1 games.
        HomeLocalGameFragment.showDeleteDialog(fragment, rc);
    }

    public LocalGameMenuListener(HomeLocalGameFragment homeLocalGameFragment, int n, LocalGameEntity localGameEntity) {
        this.fragment = homeLocalGameFragment;
        this.position = n;
        this.entity = localGameEntity;
    }
}
