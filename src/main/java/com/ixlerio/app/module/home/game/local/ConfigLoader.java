/*
 * Loads a game's config JSON on a background thread and copies its settings into the
 * AddLocalGameActivity through that class's static accessors. The JSON can come from a local
 * folder, from a URL or from the archive held by the IxleRio singleton. For a new game (no game
 * entity yet) it fills flags, indices, metadata, patch groups and input-control profiles, then
 * posts RefreshViewsRunnable. For a saved game it only resolves the cover and posts
 * RefreshSavedGameRunnable. It then builds the parallel engine-code and language-name lists and
 * picks a language index, and it ends by posting LanguageRefreshRunnable so the UI thread reads
 * the updated activity state.
 */
package com.ixlerio.app.module.home.game.local;

import static com.ixlerio.app.module.home.game.local.AddLocalGameActivity.*;

import android.text.TextUtils;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.R;
import com.ixlerio.app.core.FileUtils;
import com.ixlerio.app.entity.game.InputControlProfileEntity;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import profiles.InputControlProfileManager;
import app.util.FileUtils2;
import app.util.LoginPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigLoader implements Runnable {
	/**
	 * 配置加载线程
	 * 读取aopaop.json和package.json文件的值并处理完毕才会更新界面显示
	 * 
	 * Configuration Reading Thread
	 * Reads values from ixlerio.json and package.json files and updates
	 * the display only after they have been fully processed.
	 * 
	 * Reading mode (1: local directory, 2: remote URL, 3: archive)
	 */
	public final int mode;

	/**
	 * Host whose state every setter below writes to; the posted runnables are given this loader,
	 * not the activity directly.
	 */
	public final AddLocalGameActivity activity;

	/**
	 * The mode is stored as given. A value other than 1, 2 or 3 reads from the archive only when
	 * the game type is 4; otherwise the content stays empty.
	 */
	public ConfigLoader(AddLocalGameActivity host, int mode) {
		this.activity = host;
		this.mode = mode;
	}

	/**
	 * Reads the raw text for the mode, parses it into activity state, builds the language lists
	 * and posts the UI runnables. Every read or parse failure ends in empty content or a caught
	 * exception, never a thrown one.
	 */
	@Override
	public final void run() {
		// Starts empty so that any failed read leads to the no-config branch below.
		String content = "";
		// Archive mode reads package.json directly, while the local and remote modes try
		// ixlerio.json first.
		String filename = mode == 3 ? "package.json" : "ixlerio.json";
		AddLocalGameActivity activity = this.activity;
		if (mode == 1) {
			// Local paths get a "/" separator here, but the remote branch appends the name
			// directly, so a remote base must already end in one.
			String filePath = getFilePath(activity) + "/" + filename;
			if (FileUtils2.fileExists(filePath)) {
				content = FileUtils2.readFileText(filePath);
			} else {
				// Local fallback to package.json. The filename is updated so parsing later looks
				// for the nested "ixlerio" object.
				filePath = getFilePath(activity) + "/package.json";
				if (FileUtils2.fileExists(filePath)) {
					content = FileUtils2.readFileText(filePath);
					filename = "package.json";
				}
			}
		} else if (mode == 3 || getGameType(activity) == 4) {
			// read from the loaded archive
			byte[] data = IxleRio.getInstance().getAopFile(filename);
			// A missing archive entry gives empty content. The bytes are decoded with the platform
			// default charset.
			content = (data != null) ? new String(data) : "";
		} else if (mode == 2) {
			// A new client is built for each run; the calls block, which is why this must stay off
			// the UI thread.
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(getFilePath(activity) + filename).build();
			try {
				Response response = client.newCall(request).execute();
				if (response.isSuccessful()) {
					content = response.body().string();
				} else {
					// After a failed ixlerio.json request, package.json is fetched from the same
					// base URL. Switching filename also makes the parser look for the nested
					// object.
					filename = "package.json";
					request = new Request.Builder().url(getFilePath(activity) + filename).build();
					// The first response is closed before the second call is made.
					response.close();
					response = client.newCall(request).execute();
					if (response.isSuccessful()) {
						content = response.body().string();
					}
					response.close();
				}
			} catch (Exception e) {
				// Network and I/O errors are only logged, and the content stays empty.
				e.printStackTrace();
			}
		}
		// Filled in parallel, so index i of the engine codes matches index i of the display names;
		// the chosen language index points into both.
		ArrayList<String> languageValues = new ArrayList<>();
		ArrayList<String> engineValues = new ArrayList<>();
		if (TextUtils.isEmpty(content)) {
			// A new game with no config gets language 0; a saved game keeps its stored index.
			if (getGameEntity(activity) == null) {
				setLanguageIndex(activity, 0);
			}
		} else {
			try {
				// Text that is not valid JSON throws here and is caught at the end. The UI refresh
				// runnables are then skipped, but the auto-scan and the language refresh still
				// run.
				JSONObject configJson = new JSONObject(content);
				if (!"null".equals(configJson)) {
					// package.json keeps the settings nested under "ixlerio", while ixlerio.json is
					// the settings object itself. A package.json without "ixlerio" leaves this
					// null, and the arrows are locked instead.
					configJson = (mode == 3 || filename.equals("package.json")) ? configJson.optJSONObject("ixlerio") : (mode == 4 || filename.equals("ixlerio.json")) ? configJson : null;
					if (configJson != null && !"null".equals(configJson)) {
						Runnable runnable;
						// Config values are applied only to a new game; a saved game keeps the
						// settings already stored in its entity.
						if (getGameEntity(activity) == null) {
							// Each boolean defaults to false when its key is missing or not
							// boolean-like.
							setNwjs(activity, configJson.optBoolean("nwjs_emulator", false));
							setDownscaleTextures(activity, configJson.optBoolean("downscale_large_textures", false));
							setFixTilemapOrder(activity, configJson.optBoolean("fix_tilemap_order", false));
							setOverrideFlag1(activity, configJson.optBoolean("override_isnwjs", false));
							setOverrideFlag3(activity, configJson.optBoolean("override_isandroidchrome", false));
							setOverrideFlag4(activity, configJson.optBoolean("override_ismobiledevice", false));
							setOverrideFlag5(activity, configJson.optBoolean("override_islocalmode", false));
							setOverrideFlag6(activity, configJson.optBoolean("override_isplaytest", false));
							setDisableFlag1(activity, configJson.optBoolean("disable_cheat", false));
							setDisableFlag2(activity, configJson.optBoolean("disable_save", false));
							setDisableFlag3(activity, configJson.optBoolean("disable_terminal", false));
							setDisableFlag4(activity, configJson.optBoolean("disable_playtest", false));
							setDisableFlag5(activity, configJson.optBoolean("disable_external_assets", false));
							setDisablePatch(activity, configJson.optBoolean("disable_patch", false));
							// Called after all the flag setters so that the derived state sees the
							// new values.
							updateLocalGameState(activity);
							updateOverrideState(activity);

							setHandleSvActors(activity, configJson.optBoolean("handle_svactors", false));
							updateHandlerState(activity);

							// Clamped into the names array; with 3 names, 5 becomes 2 and -1
							// becomes 0.
							setRendererIndex(activity, configJson.optInt("renderer", 0));
							if (getRendererIndex(activity) < 0) {
								setRendererIndex(activity, 0);
							} else if (getRendererIndex(activity) >= getRendererNames(activity).length) {
								setRendererIndex(activity, getRendererNames(activity).length - 1);
							}

							// The default is 1, and a negative value also resets to 1 rather than
							// 0; too large a value becomes the last index.
							setOrientationIndex(activity, configJson.optInt("orientation", 1));
							if (getOrientationIndex(activity) < 0) {
								setOrientationIndex(activity, 1);
							} else if (getOrientationIndex(activity) >= getOrientationNames(activity).length) {
								setOrientationIndex(activity, getOrientationNames(activity).length - 1);
							}

							// Unlike the other flags, this defaults to true.
							setTolerance(activity, configJson.optBoolean("tolerance", true));

							setDynamicInjection(activity, configJson.optBoolean("dynamic_injection", false));

							// Title, version and cover are read only outside modes 3 and 4.
							if (mode != 3 && mode != 4) {
								String gameName = configJson.optString("title", "");
								String gameVersion = configJson.optString("version", "");
								String coverPath = configJson.optString("cover", "");

								if (!TextUtils.isEmpty(gameName)) {
									setGameName(activity, gameName);
									// The config title is also recorded as the default name.
									setGameNameDefault(activity, getGameName(activity));
								}
								if (!TextUtils.isEmpty(gameVersion)) {
									setGameVersion(activity, gameVersion);
								}
								if (!TextUtils.isEmpty(coverPath)) {
									if (!coverPath.startsWith("/")) // Relative path
									{
										// A relative cover is resolved against the base; for
										// example, local "/sdcard/g" with "img/c.png" gives
										// "/sdcard/g/img/c.png". In other modes a relative cover
										// is not set.
										if (mode == 1) {
											coverPath = getFilePath(activity) + "/" + coverPath;
											setCoverPath(activity, coverPath);
										} else if (mode == 2) {
											coverPath = getFilePath(activity) + coverPath;
											setCoverPath(activity, coverPath);
										}
									} else {
										setCoverPath(activity, coverPath);
									}
								}
							}
							// These are set even when the key is missing, giving "" or 0.
							setGameAuthor(activity, configJson.optString("author", ""));
							setGameSocial(activity, configJson.optString("social", ""));
							setSortOrder(activity, configJson.optInt("v", 0));

							// Fonts and dependencies are set only when their object exists, so
							// earlier values otherwise stay.
							JSONObject fontsJson = configJson.optJSONObject("fonts");
							if (fontsJson != null && !"null".equals(fontsJson)) {
								setFontMain(activity, fontsJson.optString("main", ""));
								setFontNumber(activity, fontsJson.optString("number", ""));
							}

							JSONObject dependenciesJson = configJson.optJSONObject("dependencies");
							if (dependenciesJson != null && !"null".equals(dependenciesJson)) {
								setAuthor(activity, dependenciesJson.optString("app", ""));
								setDependWebview(activity, dependenciesJson.optString("webview", ""));
							}

							// The raw array text is kept alongside the parsed entities; optString
							// yields "" when the key is absent.
							setPatchGroupJson(activity, configJson.optString("patch_groups"));

							JSONArray patchGroupsJsonArray = configJson.optJSONArray("patch_groups");
							if (patchGroupsJsonArray != null) {
								// Entries that are not objects are skipped. Groups are appended to
								// the activity's list, which this method does not clear first.
								for (int patchIndex = 0, patchSize = patchGroupsJsonArray.length(); patchIndex < patchSize; patchIndex++) {
									JSONObject patchJson = patchGroupsJsonArray.optJSONObject(patchIndex);
									if (patchJson != null) {
										ArrayList<PatchEntity> list = new ArrayList<>();
										JSONArray listJsonArray = patchJson.optJSONArray("patches");
										if (listJsonArray != null) {
											for (int listIndex = 0, listSize = listJsonArray.length(); listIndex < listSize; listIndex++) {
												JSONObject listJson = listJsonArray.optJSONObject(listIndex);
												if (listJson != null) {
													// Missing fields fall back to false, 0 or "".
													list.add(new PatchEntity(listJson.optBoolean("enable"), listJson.optInt("sort"), listJson.optInt("engine"), listJson.optString("engineVersion"), listJson.optString("author"), listJson.optString("title"), listJson.optString("description"), listJson.optString("infile"), listJson.optString("pattern"), listJson.optString("replacement")));
												}
											}
										}
										PatchGroupEntity patchGroupEntity = new PatchGroupEntity(patchJson.optBoolean("enable"), patchJson.optInt("sort"), patchJson.optInt("engine"), patchJson.optString("engineVersion"), patchJson.optString("author"), patchJson.optString("title"), patchJson.optString("description"), list);
										getPatchGroups(activity).add(patchGroupEntity);
									}
								}
							}

							setGamepadJson(activity, configJson.optString("input_controls"));
							JSONArray profilesJsonArray = configJson.optJSONArray("input_controls");
							if (profilesJsonArray != null) {
								// Saved profiles are loaded once and compared against each config
								// entry.
								InputControlProfileManager profileManager = new InputControlProfileManager(getActivity(activity));
								ArrayList<InputControlProfile> profiles = profileManager.loadProfiles();
								for (int profilesIndex = 0, profilesSize = profilesJsonArray.length(); profilesIndex < profilesSize; profilesIndex++) {
									JSONObject profilesJson = profilesJsonArray.optJSONObject(profilesIndex);
									if (profilesJson != null) {
										JSONObject gamepadJson = profilesJson.optJSONObject("profile");
										String gamepadJsonString = profilesJson.optString("profile");
										// The copy drops "id", as each saved profile does below,
										// so the same layout stored under another id still
										// matches.
										JSONObject jsonObject = new JSONObject(gamepadJson != null ? gamepadJsonString : "{}");
										jsonObject.remove("id");

										// An entry whose "profile" is not an object adds nothing.
										if (gamepadJson != null) {
											int idx = 0;
											int size = profiles.size();
											for (int j = 0; j < size; j++) {
												InputControlProfile profile = profiles.get(j);
												String profilePath = InputControlProfile.getProfilePath(getActivity(activity), profile.id);
												String fileJson = FileUtils.readString(profilePath);
												// A saved file that is not valid JSON throws and
												// ends all parsing at the outer catch.
												JSONObject profileJson = new JSONObject(fileJson);
												profileJson.remove("id");
												if (jsonObject.toString().equals(profileJson.toString())) {
													idx = profile.id;
													break;
												}
											}
											// An id of 0 means "no match", so a saved profile with
											// id 0 is never reused. Without a match, importProfile
											// is asked, and a null result drops the entry.
											if (idx > 0) {
												InputControlProfileEntity entity = new InputControlProfileEntity(profilesJson.optBoolean("enable"), profilesJson.optInt("sort"), idx, profilesJson.optString("author"), profilesJson.optString("title"), profilesJson.optString("description"));
												getInputControls(activity).add(entity);
											} else {
												InputControlProfile profile = profileManager.importProfile(gamepadJson);
												if (profile != null) {
													InputControlProfileEntity entity = new InputControlProfileEntity(profilesJson.optBoolean("enable"), profilesJson.optInt("sort"), profile.id, profilesJson.optString("author"), profilesJson.optString("title"), profilesJson.optString("description"));
													getInputControls(activity).add(entity);
												}
											}
										}
									}
								}
							}
							// Posted before the language lists are built; the language UI is
							// refreshed separately at the end.
							runnable = new RefreshViewsRunnable(this);
						} else {
							String filePath = getGameEntity(activity).getGameCover();
							if (!TextUtils.isEmpty(filePath)) {
								// Absolute and http covers stay as they are; "c.png" becomes base
								// + "/c.png".
								if (!filePath.startsWith("/") && !filePath.startsWith("http")) {
									filePath = getFilePath(activity) + "/" + filePath;
								}
								setCoverPath(activity, filePath);
							}
							// Written back even when the entity had no cover, giving it the
							// current cover path.
							getGameEntity(activity).setGameCover(getCoverPath(activity));
							runnable = new RefreshSavedGameRunnable(this);
						}
						activity.runOnUiThread(runnable);
						// In package.json, "language" is an object whose keys are engine codes.
						// The first key iterated becomes the default entry.
						if (mode == 3 || filename.equals("package.json")) {
							JSONObject languageJson = configJson.optJSONObject("language");
							if (languageJson != null && !"null".equals(languageJson)) {
								Locale currentLocale = Locale.getDefault();
								int count = 0;
								languageValues.clear();
								engineValues.clear();
								for (Iterator<String> it = languageJson.keys(); it.hasNext(); ) {
									String languageKey = it.next();
									String languageValue = languageJson.optString(languageKey, "");
									// The first entry is always added. An empty key falls back to
									// getTolerance, and its name is built from the template using
									// the first key-array element.
									if (count == 0) {
										engineValues.add(TextUtils.isEmpty(languageKey) ? getTolerance(activity) : languageKey);
										languageValues.add(TextUtils.isEmpty(languageValue) ? activity.getString(R.string.language_default_template, getStringByName(activity, getActivity(activity), getTolerance(activity)), getKeyArray(activity)[0]) : activity.getString(R.string.language_default_template, languageValue, getKeyArray(activity)[0]));
										count++;
									} else {
										// 避免空值和本地没有的语言添加进去
										if (!TextUtils.isEmpty(languageKey) && !TextUtils.isEmpty(languageValue) && hasLanguageFile(mode, activity, languageValue)) {
											engineValues.add(languageKey);
											languageValues.add(languageValue);
											// A locale match picks this entry's position. For
											// example, locale "zh_CN" matches the key "zh" by
											// prefix and the key "zh_TW" through its "zh" part. A
											// later match overrides an earlier one.
											if (getGameEntity(activity) == null && (currentLocale.toString().equals(languageKey) || currentLocale.toString().startsWith(languageKey) || currentLocale.toString().toLowerCase().startsWith(languageKey.split("_")[0].toLowerCase()))) {
												setLanguageIndex(activity, count);
											}
											count++;
										}
									}
								}
								// A saved game keeps its stored index only when both lists are
								// unchanged from the activity's current arrays; otherwise it
								// resets to 0.
								if (getGameEntity(activity) != null) {
									if (Arrays.equals(getEngineValues(activity), engineValues.toArray()) && Arrays.equals(getLanguageValues(activity), languageValues.toArray())) {
										setLanguageIndex(activity, getGameEntity(activity).getGameLanguage());
									} else {
										setLanguageIndex(activity, 0);
									}
								}
								// The arrays are replaced only when a language section exists.
								setEngineValues(activity, engineValues.toArray(new String[0]));
								setLanguageValues(activity, languageValues.toArray(new String[0]));
							}
						} else if (mode == 4 || filename.equals("ixlerio.json")) {
							// In ixlerio.json, "language" is an array of objects, and only the
							// first key of each object is read.
							JSONArray languageJsonArray = configJson.optJSONArray("language");
							if (languageJsonArray != null && !"null".equals(languageJsonArray)) {
								Locale currentLocale = Locale.getDefault();
								int count = 0;
								languageValues.clear();
								engineValues.clear();
								for (int languageIndex = 0, languageSize = languageJsonArray.length(); languageIndex < languageSize; languageIndex++) {
									JSONObject languageJson = languageJsonArray.optJSONObject(languageIndex);
									Iterator<String> it = languageJson.keys();
									String languageKey = it.next();
									String languageValue = languageJson.optString(languageKey, "");
									// The default is chosen by array position here; count still
									// tracks the list index the same way.
									if (languageIndex == 0) {
										engineValues.add(TextUtils.isEmpty(languageKey) ? getTolerance(activity) : languageKey);
										languageValues.add(TextUtils.isEmpty(languageValue) ? activity.getString(R.string.language_default_template, getStringByName(activity, getActivity(activity), getTolerance(activity)), getKeyArray(activity)[0]) : activity.getString(R.string.language_default_template, languageValue, getKeyArray(activity)[0]));
										count++;
									} else {
										// 避免空值和本地没有的语言添加进去
										if (!TextUtils.isEmpty(languageKey) && !TextUtils.isEmpty(languageValue) && hasLanguageFile(mode, activity, languageValue)) {
											engineValues.add(languageKey);
											languageValues.add(languageValue);
											if (getGameEntity(activity) == null && (currentLocale.toString().equals(languageKey) || currentLocale.toString().startsWith(languageKey) || currentLocale.toString().toLowerCase().startsWith(languageKey.split("_")[0].toLowerCase()))) {
												setLanguageIndex(activity, count);
											}
											count++;
										}
									}
								}
								if (getGameEntity(activity) != null) {
									if (Arrays.equals(getEngineValues(activity), engineValues.toArray()) && Arrays.equals(getLanguageValues(activity), languageValues.toArray())) {
										setLanguageIndex(activity, getGameEntity(activity).getGameLanguage());
									} else {
										setLanguageIndex(activity, 0);
									}
								}
								setEngineValues(activity, engineValues.toArray(new String[0]));
								setLanguageValues(activity, languageValues.toArray(new String[0]));
							}
						}
					} else {
						// Valid JSON without a settings object locks the arrows instead of filling
						// fields.
						activity.runOnUiThread(new LockArrowsRunnable(this));
					}
				}
			} catch (Exception e) {
				// Parse errors are logged; the code below still runs.
				e.printStackTrace();
			}
		}
		// 检测到开关打开且支持的语言只有一个则尝试启动自动识别支持的语言
		if (LoginPrefs.getBoolean("AUTO_SCAN_LANGUAGE", false) && getLanguageValues(activity).length <= 1) {
			promptNewTranslations(activity);
		}
		// Final refresh so the UI thread shows whatever language arrays and index were set above.
		activity.runOnUiThread(new LanguageRefreshRunnable(this));
	}
}
