package app.dialogs;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import app.util.FileUtils2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * On confirm, writes the game's settings to ixlerio.json under the keys the game config loader
 * reads.
 */
public final class GameExportDialogListener implements DialogInterface.OnClickListener {
    public final LocalGameEntity entity;
    public final HomeLocalGameFragment fragment;
    public final String filePath;

    public GameExportDialogListener(LocalGameEntity entity, HomeLocalGameFragment fragment, String filePath) {
        this.entity = entity;
        this.fragment = fragment;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LocalGameEntity e = entity;
        try {
            JSONObject json = new JSONObject();
            json.put("title", e.getGameName());
            json.put("version", e.getGameVersion());
            json.put("author", e.getGameAuthor());
            json.put("social", e.getGameSocial());
            json.put("v", e.getIxlerioJsonFileVersion());
            json.put("renderer", e.getGameRenderer());
            json.put("orientation", e.getGameOrientation());
            json.put("tolerance", e.isTolerance());
            json.put("dynamic_injection", e.isDynamicInjection());
            json.put("nwjs_emulator", e.isGameNWjsOn());
            json.put("downscale_large_textures", e.isGameDownscaleLargeTexturesOn());
            json.put("fix_tilemap_order", e.isGameFixTilemapOrderOn());
            json.put("override_isnwjs", e.isGameOverrideNwjsOn());
            json.put("override_isandroidchrome", e.isGameOverrideAndroidChromeOn());
            json.put("override_ismobiledevice", e.isGameOverrideMobileDeviceOn());
            json.put("override_islocalmode", e.isGameOverrideLocalModeOn());
            json.put("override_isplaytest", e.isGameOverridePlaytestOn());
            json.put("disable_cheat", e.isDisableCheat());
            json.put("disable_save", e.isDisableSave());
            json.put("disable_terminal", e.isDisableTerminal());
            json.put("disable_playtest", e.isDisablePlaytest());
            json.put("disable_external_assets", e.isDisableExternalAssets());
            json.put("disable_patch", e.isDisablePatch());
            json.put("handle_svactors", e.isHandleSvActors());
            FileUtils2.writeText(filePath, json.toString(2));
            Toast.makeText(fragment.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
