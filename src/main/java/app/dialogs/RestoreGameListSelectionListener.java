/*
 * Restores local games from a JSON file chosen in the file picker. The file text is parsed as an
 * array of objects, and each object becomes a LocalGameEntity. Entries whose game path is already
 * in the fragment's list are counted as skipped; the rest are flagged restored and stored in the
 * fragment's localGameBox. A completion dialog then reports the path and the restored, skipped and
 * total counts, and its OK button goes to ClearGameListDialogListener.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.developer.filepicker.controller.DialogSelectionListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.FileUtils2;

/** The {@link com.developer.filepicker.controller.DialogSelectionListener} for handling callback
 * when user have selected the file at file picker. */
public final class RestoreGameListSelectionListener implements DialogSelectionListener {
    public final HomeLocalGameFragment fragment;

    public RestoreGameListSelectionListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectedFilePaths(String[] files) {
        // Only the first selected path is used; the picker is opened in single-selection mode.
        String path = files[0];
        HomeLocalGameFragment fragment = this.fragment;
        int restored = 0;
        int skipped = 0;
        ArrayList<LocalGameEntity> games = new ArrayList<>();
        String jsonStr = FileUtils2.readFileText(path);
        try {
            // If the text does not parse as a JSON array, the exception is caught before any game
            // is added, so the dialog reports zero for every count.
            JSONArray array = new JSONArray(jsonStr);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = array.optJSONObject(i);
                // Elements that are not objects are skipped and not counted, so the reported total
                // can be smaller than the array length.
                if (json == null) continue;
                // A missing or non-array field leaves an empty array rather than null.
                String[] gameLanguageKeyArray = new String[0];
                JSONArray arrKeyTemp = json.optJSONArray("gameLanguageKeyArray");
                if (arrKeyTemp != null) {
                    gameLanguageKeyArray = new String[arrKeyTemp.length()];
                    for (int i1 = 0; i1 < gameLanguageKeyArray.length; i1++) {
                        gameLanguageKeyArray[i1] = arrKeyTemp.optString(i1);
                    }
                }
                String[] gameLanguageValueArray = new String[0];
                JSONArray arrLangTemp = json.optJSONArray("gameLanguageValueArray");
                if (arrLangTemp != null) {
                    gameLanguageValueArray = new String[arrLangTemp.length()];
                    for (int i1 = 0; i1 < gameLanguageValueArray.length; i1++) {
                        gameLanguageValueArray[i1] = arrLangTemp.optString(i1);
                    }
                }
                // Missing keys fall back to the opt defaults: 0 for numbers, an empty string for
                // text and false for flags. The id starts at 0.
                LocalGameEntity game = new LocalGameEntity(0L,
                        json.optInt("ixlerioJsonFileVersion"),
                        json.optInt("gameType"),
                        json.optString("gameName"),
                        json.optString("gameOriginName"),
                        json.optString("gameVersion"),
                        json.optString("gamePath"),
                        json.optString("gameSavePath"),
                        json.optString("gameIcon"),
                        json.optString("gameCover"),
                        json.optInt("timestamp"),
                        json.optInt("gameLanguage"),
                        gameLanguageKeyArray,
                        gameLanguageValueArray,
                        json.optInt("gameEngine"),
                        json.optString("gameEngineVersionName"),
                        json.optInt("gameRenderer"),
                        json.optInt("gameOrientation"),
                        json.optBoolean("tolerance"),
                        json.optBoolean("gameNWjsOn"),
                        json.optBoolean("gameDownscaleLargeTexturesOn"),
                        json.optBoolean("gameFixTilemapOrderOn"),
                        json.optBoolean("gameOverride_isNwjsOn"),
                        json.optBoolean("gameOverride_isAndroidChromeOn"),
                        json.optBoolean("gameOverride_isMobileDeviceOn"),
                        json.optBoolean("gameOverride_isLocalModeOn"),
                        json.optBoolean("gameOverride_isPlaytestOn"),
                        json.optBoolean("disableCheat"),
                        json.optBoolean("disableSave"),
                        json.optBoolean("disableTerminal"),
                        json.optBoolean("disablePlaytest"),
                        json.optBoolean("disableExternalAssets"),
                        json.optBoolean("disablePatch"),
                        json.optBoolean("restored"),
                        json.optString("gameAuthor"),
                        json.optString("gameSocial"),
                        json.optString("gameOriginalLanguage"),
                        json.optString("gameFontMain"),
                        json.optString("gameFontNumber"),
                        json.optString("gameDependApp"),
                        json.optString("gameDependWebview"),
                        json.optString("gamePatches"),
                        json.optBoolean("dynamicInjection"),
                        json.optBoolean("handleSvActors"),
                        json.optString("inputControls"));
                games.add(game);
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        // len is the number of parsed games, and each game lands in exactly one branch, so
        // restored plus skipped always equals it. For example, 5 parsed games with 2 paths already
        // listed give restored 3, skipped 2 and total 5.
        int len = games.size();
        // Games are processed from the last parsed entry back to the first.
        for (int i = len - 1; i >= 0; i--) {
            LocalGameEntity game = games.get(i);
            // Games already in the fragment list, compared by game path (restored entries have no
            // id yet), count as skipped and are not stored again.
            if (fragment.games.stream().anyMatch(g -> android.text.TextUtils.equals(g.getGamePath(), game.getGamePath()))) {
                skipped++;
            } else {
                // The restored flag is set on every stored game, whatever the file said for
                // restored.
                game.setRestored(true);
                fragment.localGameBox.put(game);
                restored++;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
        builder.setTitle(R.string.complete);
        // The message receives the chosen path, then the restored, skipped and parsed totals, in
        // that order.
        builder.setMessage(fragment.getString(R.string.restore_local_game_list_result_msg, path, restored, skipped, len));
        builder.setPositiveButton(com.ixlerio.im.R.string.ok, new ClearGameListDialogListener(fragment));
        builder.show();
    }
}
