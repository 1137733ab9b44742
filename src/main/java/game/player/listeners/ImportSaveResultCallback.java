package game.player.listeners;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import app.util.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the JSON a WebView script returns for one imported save file and writes that file's
 * status string into results at index.
 */
public final class ImportSaveResultCallback implements ValueCallback {
    public final GamePlayerWebViewActivity activity;
    public final String[] results;
    public final int index;
    public final String fileName;
    public final boolean[] importedFlags;

    public ImportSaveResultCallback(GamePlayerWebViewActivity activity, String[] results, int index, String fileName, boolean[] importedFlags) {
        this.activity = activity;
        this.results = results;
        this.index = index;
        this.fileName = fileName;
        this.importedFlags = importedFlags;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String json = (String) value;
        String fileName = this.fileName;
        // An empty or null result reports nothing and leaves results[index] unset.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int importSaveFromFile = jsonObject.optInt("import_save_from_file");
            // Status 0 or missing means no outcome; 2 carries an error message in data; 1 carries
            // save data to store.
            if (importSaveFromFile == 0) {
                return;
            }
            int i = this.index;
            String[] results = this.results;
            GamePlayerWebViewActivity gamePlayerWebViewActivity = this.activity;
            if (importSaveFromFile == 2) {
                results[i] = gamePlayerWebViewActivity.getString(R.string.caught_error, jsonObject.optString("data"));
                return;
            }
            if (importSaveFromFile == 1) {
                String data = jsonObject.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    // The save goes to the last slot index; an empty frameQueue gives -1, which is
                    // clamped to 0.
                    int size = gamePlayerWebViewActivity.frameQueue.size() - 1;
                    if (size < 0) {
                        size = 0;
                    }
                    // A file whose name reduces to "0" after stripping these extensions and
                    // markers is labelled as the autosave, e.g. "file0.rpgsave" becomes "0". Flag
                    // 0 of the result means saved, flag 1 that an identical save was skipped.
                    boolean[] saveGameData = gamePlayerWebViewActivity.saveGameData(data, FileUtils2.getFileName(fileName).replace(".ixlerio.json", "").replace(".rmmzsave", "").replace(".rpgsave", "").replace("file", "").replace("SotS", "").equals("0") ? gamePlayerWebViewActivity.getString(R.string.imported_save_from_file, fileName, " ", gamePlayerWebViewActivity.getString(R.string.imported_save_from_autosaved)) : gamePlayerWebViewActivity.getString(R.string.imported_save_from_file, fileName, "", ""), size, true);
                    boolean[] importedFlags = this.importedFlags;
                    // The shared flag only goes from false to true, so one success among several
                    // files marks the whole import as having imported something.
                    if (!importedFlags[0] && saveGameData[0]) {
                        importedFlags[0] = true;
                    }
                    if (saveGameData[0]) {
                        gamePlayerWebViewActivity.latestSlot = size;
                        results[i] = gamePlayerWebViewActivity.getString(R.string.succeeded);
                    } else if (saveGameData[1]) {
                        results[i] = gamePlayerWebViewActivity.getString(R.string.skipped_same);
                    } else {
                        results[i] = gamePlayerWebViewActivity.getString(R.string.failed);
                    }
                }
            }
        } catch (JSONException e) {
            // Parse and other failures are only logged; results[index] stays unset.
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
