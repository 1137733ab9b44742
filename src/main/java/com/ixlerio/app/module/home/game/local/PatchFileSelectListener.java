/*
 * Imports patches from the first selected file when it exists and holds text, parsed as a JSON
 * object whose keys name systems. Each key's array of objects becomes PatchEntity rows appended to
 * the activity's patches. After each such array the adapter and the global result state are
 * updated. Keys "rpgmmv" and "rpgmmz", case-insensitive, map to system types 1 and 2, and any
 * other key gives 0. Parsing errors are caught and printed.
 */
package com.ixlerio.app.module.home.game.local;

import android.text.TextUtils;

import com.ixlerio.app.entity.patch.PatchEntity;
import com.developer.filepicker.controller.DialogSelectionListener;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.state.GlobalState;
import app.util.FileUtils2;

public final class PatchFileSelectListener implements DialogSelectionListener {

	public final SetPatchesActivity activity;
	
	public PatchFileSelectListener(SetPatchesActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unused")
	@Override
	public void onSelectedFilePaths(String[] files) {
		final SetPatchesActivity m = activity;

		// Only the first path is used; an empty array throws here.
		String file = files[0];
		JSONObject json;
		Iterator<String> iterator;
		JSONArray scriptArray;
		JSONObject rtpInnerJson;

		String fileVal = "";
		if (FileUtils2.fileExists(file)) {
			fileVal = FileUtils2.readFileText(file);
		}

		if (!TextUtils.isEmpty(fileVal)) {

			try {
				// JSON
				json = new JSONObject(fileVal);
				iterator = json.keys();

				// Never reassigned, so every imported entity gets an empty category.
				String category = "";
				while (iterator.hasNext()) {
					String key = iterator.next();

					int systemType = 0;
					if (key.equalsIgnoreCase("rpgmmv")) {
						// 1： MV
						systemType = 1;
					} else if (key.equalsIgnoreCase("rpgmmz")) {
						// 2： MZ
						systemType = 2;
					}

					if (!TextUtils.isEmpty(key)) {
						scriptArray = json.optJSONArray(key);
						if (scriptArray != null) {
							int scriptLen = scriptArray.length();
							// The order value (i1 + 1) * 10 gives 10, 20, 30 and restarts for each
							// key, so two keys both begin at 10; a non-object element makes
							// rtpInnerJson null, which throws and ends the import at the catch
							// below, keeping rows already added.
							for (int i1 = 0; i1 < scriptLen; i1++) {
								rtpInnerJson = scriptArray.optJSONObject(i1);
								PatchEntity entity = new PatchEntity(
										true,
										(i1 + 1) * 10,
										systemType, // システムタイプ
										category,
										rtpInnerJson.optString("author"), // 作者
										rtpInnerJson.optString("comment"), // コメント
										"",
										"",
										rtpInnerJson.optString("key"), // キーワード
										rtpInnerJson.optString("value")
								);
								m.patches.add(entity);
							}

							// Runs once per key with an array, after that key's rows are added.
							m.adapter.notifyDataSetChanged();
							// max keeps the target at 0 when the list is empty.
							m.mRecyclerView.smoothScrollToPosition(Math.max(0, m.patches.size() - 1));

							m.adapter.setItems(m.patches);
							// Handed back to the group list like a removal (code 14).
							GlobalState.resultCode = 14;
							// Shares the activity's list object itself, so later changes to
							// patches are visible through GlobalState.
							GlobalState.patchList = m.patches;
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
