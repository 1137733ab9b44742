package app.dialogs;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import java.util.ArrayList;

import app.util.FileUtils2;
import model.PluginEntry;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the switched plugin states into the parsed plugin array and writes it back to
 * js/plugins.js, then closes the plugin manager.
 */
public final class PluginConfigSaveListener implements View.OnClickListener {
    public final HomeLocalGameFragment fragment;
    public final String pluginFilePath;
    public final ArrayList<PluginEntry> data;
    public final PopupWindow[] popWindow;

    public PluginConfigSaveListener(HomeLocalGameFragment fragment, String pluginFilePath, ArrayList<PluginEntry> data, PopupWindow[] popWindow) {
        this.fragment = fragment;
        this.pluginFilePath = pluginFilePath;
        this.data = data;
        this.popWindow = popWindow;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.pendingJson != null) {
            try {
                for (int i = 0; i < data.size() && i < fragment.pendingJson.length(); i++) {
                    ((JSONObject) fragment.pendingJson.get(i)).put("status", data.get(i).status);
                }
                FileUtils2.writeText(pluginFilePath, "var $plugins =\n" + fragment.pendingJson.toString(2) + ";\n");
                Toast.makeText(fragment.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (popWindow[0] != null) {
            popWindow[0].dismiss();
            popWindow[0] = null;
        }
    }
}
