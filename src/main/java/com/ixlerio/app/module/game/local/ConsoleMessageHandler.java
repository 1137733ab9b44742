/*
 * Handles one WebView console message on the activity's executor, away from the UI thread. While
 * the activity's loadingFrames flag is set, a message shaped as a JSON object is read as a reply
 * to a web-storage import. A reply marking an error shows a toast and hides the loading view. A
 * reply marking success writes each save to a slot file, records it in frameQueue, rewrites the
 * list JSON and reports a result per save. Afterwards, unless the game disables the terminal, the
 * message is added to eventQueue, with a size cap and merging of repeats. The popup is refreshed
 * on the UI thread when one is showing.
 */
package com.ixlerio.app.module.game.local;

import android.webkit.ConsoleMessage;
import android.widget.PopupWindow;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.GameSaveEntry;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.terminal.TerminalEntity;
import app.util.FileUtils2;
import app.util.PathUtils;
import app.util.ToastPoster;

public final class ConsoleMessageHandler implements Runnable {
    public final GamePlayerChromeClient handler;
    public final ConsoleMessage message;

    @Override
    public final void run() {
        int length;
        GamePlayerChromeClient webChromeHandler = this.handler;
        ConsoleMessage consoleMessage = this.message;
        GamePlayerWebViewActivity gamePlayerWebViewActivity = webChromeHandler.activity;
        // Both the flag and the brace shape must match. Any other message goes straight to
        // terminal logging. A parse or write error is caught below and printed, and the logging
        // step still runs.
        if (gamePlayerWebViewActivity.loadingFrames && consoleMessage.message().startsWith("{") && consoleMessage.message().endsWith("}")) {
            try {
                JSONObject jsonObject = new JSONObject(consoleMessage.message());
                // optInt returns 0 when the key is absent, so ordinary JSON logged by the game is
                // ignored here and loadingFrames stays set.
                int importState = jsonObject.optInt("import_save_from_web_storage");
                if (importState != 0) {
                    if (importState == 2) {
                        ToastPoster.showShortToast(gamePlayerWebViewActivity.getString(R.string.caught_error, new Object[]{jsonObject.optString("data")}));
                        gamePlayerWebViewActivity.loadingFrames = false;
                        // Clearing loadingFrames stops later JSON messages from being taken as
                        // import replies. Hiding the loading view is posted to the UI thread
                        // because this code runs on the executor.
                        gamePlayerWebViewActivity.runOnUiThread(new HideSaveLoadingRunnable(this));
                    } else if (importState == 1) {
                        JSONArray jSONArray = jsonObject.optJSONArray("data");
                        if (jSONArray != null) {
                            // A missing or non-array "data" gives length 0, so nothing is written
                            // and the report receives empty arrays with a success flag of false.
                            length = jSONArray.length();
                        } else {
                            length = 0;
                        }
                        // Four parallel arrays, indexed by the entry's position in "data": result
                        // text, skipped-as-duplicate flag, written file and displayed key.
                        String[] results = new String[length];
                        boolean[] skipped = new boolean[length];
                        File[] files = new File[length];
                        String[] keys = new String[length];
                        boolean z = false;
                        if (length > 0) {
                            // size starts at the index of the last queue entry, so the first
                            // written save replaces it. Example: a queue of 3 entries (two saves
                            // plus the blank one appended after an earlier import) gives size 2.
                            // The save goes to slot 3 on disk and replaces index 2 in the queue.
                            int size = gamePlayerWebViewActivity.frameQueue.size() - 1;
                            if (size < 0) {
                                size = 0;
                            }
                            int i2 = 0;
                            while (i2 < length) {
                                // For an object element, optString returns the object's JSON text,
                                // and that text becomes the slot file's content.
                                String optString = jSONArray.optString(i2);
                                JSONObject optJSONObject = jSONArray.optJSONObject(i2);
                                // A non-object entry gets a failure label as its key. It is not
                                // flagged as skipped, so it is reported as failed.
                                if (optJSONObject == null) {
                                    keys[i2] = gamePlayerWebViewActivity.getString(R.string.failed_get_web_storage_key);
                                    files[i2] = null;
                                    skipped[i2] = false;
                                } else {
                                    keys[i2] = optJSONObject.optString("key");
                                    String saveSavPath = FileUtils2.getSaveSavPath(gamePlayerWebViewActivity.savePath, size + 1);
                                    // A save whose MD5 matches a file already in the slot folder
                                    // is marked skipped. size is not advanced, so the next new
                                    // save reuses the same slot number.
                                    if (FileUtils2.hasFileWithSameMd5(new File(saveSavPath).getParentFile(), optString)) {
                                        files[i2] = null;
                                        skipped[i2] = true;
                                    } else {
                                        files[i2] = FileUtils2.writeText(saveSavPath, optString);
                                        String key;
                                        int engine = 0;
                                        String optString3 = optJSONObject.optString("engineName");
                                        // engineName is matched case-insensitively: "mv" gives 1,
                                        // "mz" gives 2, and anything else gives 0.
                                        if (optString3.equalsIgnoreCase("mv")) {
                                            engine = 1;
                                        } else if (optString3.equalsIgnoreCase("mz")) {
                                            engine = 2;
                                        }
                                        // The label is formatted with the entry's index, and only
                                        // entry 0 gets the extra autosave suffix.
                                        if (i2 == 0) {
                                            key = gamePlayerWebViewActivity.getString(R.string.imported_save_from_web_storage, new Object[]{Integer.valueOf(i2), " ", gamePlayerWebViewActivity.getString(R.string.imported_save_from_autosaved)});
                                        } else {
                                            key = gamePlayerWebViewActivity.getString(R.string.imported_save_from_web_storage, new Object[]{Integer.valueOf(i2), "", ""});
                                        }
                                        GameSaveEntry gameSaveEntry = new GameSaveEntry(false, 0, engine, optJSONObject.optString("engineVersion"), "", "", key, optJSONObject.optInt("mapId"), optJSONObject.optInt("mapX"), optJSONObject.optInt("mapY"), optJSONObject.optString("mapName"), optJSONObject.optInt("gold"), optJSONObject.optInt("playtime"), 0, optJSONObject.optInt("pluginsQuantity"));
                                        // Within the queue the slot is replaced; past its end the
                                        // entry is appended. Either way size then moves to the
                                        // next slot.
                                        if (size < gamePlayerWebViewActivity.frameQueue.size()) {
                                            gamePlayerWebViewActivity.frameQueue.set(size, gameSaveEntry);
                                        } else {
                                            gamePlayerWebViewActivity.frameQueue.add(gameSaveEntry);
                                        }
                                        size++;
                                    }
                                }
                                i2++;
                            }
                            int i3 = 0;
                            // Each entry is reported as succeeded when a file object came back, as
                            // skipped when it matched an existing file, and as failed otherwise. A
                            // single success sets z.
                            for (int i = 0; i < length; i++) {
                                if (files[i] != null) {
                                    results[i3] = gamePlayerWebViewActivity.getString(R.string.succeeded);
                                    z = true;
                                } else if (skipped[i3]) {
                                    results[i3] = gamePlayerWebViewActivity.getString(R.string.skipped_same);
                                } else {
                                    results[i3] = gamePlayerWebViewActivity.getString(R.string.failed);
                                }
                                i3++;
                            }
                            // The list file is written only if at least one save was written.
                            // "latest" is the index of the last written entry: starting at size 2,
                            // two writes leave size 4 and latest 3. The blank entry is appended
                            // after the file is written, so it is kept in memory but left out of
                            // the list file.
                            if (z) {
                                int size2 = size - 1;
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("latest", size2);
                                // The whole frameQueue is serialised through Gson and re-read as a
                                // JSONArray, so the list file holds every entry, not only the
                                // imported ones.
                                jSONObject.put("list", new JSONArray(new Gson().toJson(gamePlayerWebViewActivity.frameQueue)));
                                FileUtils2.writeText(FileUtils2.getListJsonPath(gamePlayerWebViewActivity.savePath), jSONObject.toString(4));
                                gamePlayerWebViewActivity.frameQueue.add(new GameSaveEntry());
                                gamePlayerWebViewActivity.latestSlot = size2;
                            }
                        }
                        // After a success reply, loadingFrames is cleared whatever the per-entry
                        // outcomes were, and then the results are reported.
                        gamePlayerWebViewActivity.loadingFrames = false;
                        GamePlayerWebViewActivity.reportImportResults(gamePlayerWebViewActivity, keys, results, z);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When the game disables the terminal, nothing is recorded and no popup refresh happens.
        if (gamePlayerWebViewActivity.gameEntity.isDisableTerminal()) {
            return;
        }
        boolean added;
        // Cap trace: at size 10000 a message is added normally, giving 10001. The next message
        // adds a single limit notice instead, giving 10002. Every later message is dropped, and
        // added stays false so no refresh is posted.
        if (gamePlayerWebViewActivity.eventQueue.size() > 10001) {
            added = false;
        } else {
            if (gamePlayerWebViewActivity.eventQueue.size() > 10000) {
                gamePlayerWebViewActivity.eventQueue.add(new TerminalEntity(2, gamePlayerWebViewActivity.getString(R.string.console_message_tip2, new Object[]{10000})));
            } else if (consoleMessage.message().toLowerCase().contains("ixlerio")) {
                gamePlayerWebViewActivity.eventQueue.add(new TerminalEntity(2, "null"));
            } else {
                // The message text and source id pass through PathUtils.sanitize before storage;
                // the line number and level are kept as they are.
                TerminalEntity terminalEntity = new TerminalEntity(new ConsoleMessage(PathUtils.sanitize(consoleMessage.message()), PathUtils.sanitize(consoleMessage.sourceId()), consoleMessage.lineNumber(), consoleMessage.messageLevel()));
                if (gamePlayerWebViewActivity.eventQueue.size() > 0) {
                    ArrayList arrayList = gamePlayerWebViewActivity.eventQueue;
                    TerminalEntity terminalEntity2 = (TerminalEntity) arrayList.get(arrayList.size() - 1);
                    // A message equal to the last entry only increments that entry's count, so
                    // repeats collapse into one row.
                    if (terminalEntity2.equals(terminalEntity)) {
                        terminalEntity2.count++;
                    } else {
                        gamePlayerWebViewActivity.eventQueue.add(terminalEntity);
                    }
                } else {
                    gamePlayerWebViewActivity.eventQueue.add(terminalEntity);
                }
            }
            added = true;
        }
        // A refresh is posted only if something was added or counted, fileEntries exists and the
        // popup is showing.
        if (gamePlayerWebViewActivity.fileEntries != null && added) {
            PopupWindow popupWindow = gamePlayerWebViewActivity.popupWindow;
            if (popupWindow != null && popupWindow.isShowing()) {
                gamePlayerWebViewActivity.runOnUiThread(new ConsoleRefreshPopupRunnable(this));
            }
        }
    }

    public ConsoleMessageHandler(GamePlayerChromeClient handler, ConsoleMessage message) {
        this.handler = handler;
        this.message = message;
    }
}
