package com.ixlerio.app.module.game.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.gesture.GestureLibrary;
import android.gesture.GestureLibraries;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlerio.app.IxleRio;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.GameSaveEntry;
import com.ixlerio.app.entity.game.InputControlProfileEntity;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.GamepadSortComparator;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import com.ixlerio.app.module.setting.inputcontrol.InputControlsView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.adapter.game.GameSaveAdapter;
import app.adapter.terminal.TerminalAdapter;
import app.terminal.TerminalEntity;
import app.util.FileUtils2;
import app.util.LoginPrefs;
import app.util.TimeFormatter;
import game.player.listeners.ActionOnClickListener;
import game.player.listeners.AmbulanceOperationDialogListener;
import game.player.listeners.ControlProfileLongClickListener;
import game.player.listeners.DraggableControlPanelTouchListener;
import game.player.listeners.FinishActivityDialogListener;
import game.player.listeners.ImportResultDialogRunnable;
import game.player.listeners.ImportSaveResultCallback;
import game.player.listeners.MuteToggleOnClickListener;
import game.player.listeners.OrientationToggleListener;
import game.player.listeners.PollUntilReadyTask;
import game.player.listeners.PopupActionClickListener;
import game.player.listeners.ProgressSimulatorThread;
import game.player.listeners.SaveListPopupClickListener;
import game.player.listeners.SaveResultCallback;
import game.player.listeners.TerminalPopupClickListener;
import game.player.listeners.ToggleControlVisibilityListener;
import game.player.listeners.ToggleKeyboardOnClickListener;
import game.player.listeners.TranslationToolOnClickListener;
import game.player.listeners.VirtualKeyboardOnClickListener;
import game.player.listeners.VoidStringCallback;
import profiles.InputControlProfileManager;

/**
 * The local game player: a WebView showing the game folder's (or packed game's) index.html, with the save slots,
 * console, and overlay controls around it. The page talks back through console messages and
 * evaluateJavascript answers of the page script (assets/ixlerio_app.js, IxleRio.App).
 */
public class GamePlayerWebViewActivity extends Activity {
    public static final String[] noStrings = new String[0];
    /** Where a packed game's (types 3 and 4) page is loaded; its requests are answered from the archive. */
    public static final String AOP_BASE = "https://appassets.androidplatform.net/";

    public Activity activityContext;
    public Executor executor = Executors.newSingleThreadExecutor();
    public LocalGameEntity gameEntity;
    public String gameName = "";
    public int gameType;
    public String savePath = "";
    public int pageIndex;
    public String lastScript = "";

    public ArrayList<GameSaveEntry> frameQueue = new ArrayList<>();
    public int latestSlot;
    public GameSaveAdapter adapter;
    public boolean loadingFrames;
    public boolean scriptsLoaded;
    public View loadingView;

    public ArrayList<TerminalEntity> eventQueue = new ArrayList<>();
    public TerminalAdapter fileEntries;
    public RecyclerView recyclerView;
    public PopupWindow popupWindow;

    public WebView webView;
    public ProgressBar progressBar;
    public int progressValue;
    public boolean progressRunning;
    public View loadingLayout;
    public InputConnection inputConnection;

    public GestureLibrary gestureLibrary;
    public double gesturePredictionThreshold;
    public long gestureDrawDuration;

    public View controlPanel;
    public View rootLayout;
    public View savingLayout;
    public View keyboardLayout;
    public View numpadLayout;
    public View inputControlsView;
    public View actionButtonH;
    public TextView actionButtonD;
    public TextView volumeButton;
    public boolean cacheEnabled;
    public List<Button> buttonList = new ArrayList<>();
    public long lastFrameTime;
    public int retryCount;
    public int screenHeight;
    public int statusBarHeight;

    public String[] cachedNames;
    public int selectedProfileIndex;
    public int touchIndexY;
    public int lastEngine;
    public int[] profileIds;
    public InputControlProfile currentProfile;

    /** Opens the player for a local game. */
    public static void launch(Activity activity, LocalGameEntity gameEntity) {
        Intent intent = new Intent(activity, GamePlayerWebViewActivity.class);
        intent.putExtra("extra_local_game_bean", gameEntity);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.activity_game_player_webview);
        gameEntity = (LocalGameEntity) getIntent().getSerializableExtra("extra_local_game_bean");
        if (gameEntity == null) {
            finish();
            return;
        }
        gameName = gameEntity.getGameName();
        gameType = gameEntity.getGameType();
        savePath = !TextUtils.isEmpty(gameEntity.getGameSavePath()) ? gameEntity.getGameSavePath()
                : new File(gameEntity.getGamePath(), "index.html").getPath();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        retryCount = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        rootLayout = findViewById(R.id.rl_root);
        savingLayout = findViewById(R.id.rl_saving);
        loadingLayout = findViewById(R.id.rl_loading);
        progressBar = findViewById(R.id.progress_bar);
        controlPanel = findViewById(R.id.ll_control_panel);
        keyboardLayout = findViewById(R.id.ll_keyboard);
        numpadLayout = findViewById(R.id.ll_numpad);
        actionButtonH = findViewById(R.id.btn_orientation);
        actionButtonD = findViewById(R.id.btn_touch);
        volumeButton = findViewById(R.id.btn_volume);
        // the column the menu button shows and hides; the drag lays it out beside the menu button
        int[] buttons = {R.id.btn_save, R.id.btn_terminal, R.id.btn_volume, R.id.btn_orientation,
                R.id.btn_touch, R.id.btn_keyboard, R.id.btn_numpad, R.id.btn_controls, R.id.btn_first_aid,
                R.id.btn_translate};
        for (int id : buttons) {
            buttonList.add((Button) findViewById(id));
        }
        findViewById(R.id.btn_action).setOnClickListener(new ActionOnClickListener(this));
        findViewById(R.id.btn_action).setOnTouchListener(new DraggableControlPanelTouchListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new SaveListPopupClickListener(this));
        findViewById(R.id.btn_terminal).setOnClickListener(new TerminalPopupClickListener(this));
        volumeButton.setOnClickListener(new MuteToggleOnClickListener(this));
        actionButtonH.setOnClickListener(new OrientationToggleListener(this));
        actionButtonD.setOnClickListener(new ToggleControlVisibilityListener(this));
        findViewById(R.id.btn_keyboard).setOnClickListener(new VirtualKeyboardOnClickListener(this));
        findViewById(R.id.btn_numpad).setOnClickListener(new ToggleKeyboardOnClickListener(this));
        findViewById(R.id.btn_controls).setOnClickListener(new PopupActionClickListener(this));
        findViewById(R.id.btn_controls).setOnLongClickListener(new ControlProfileLongClickListener(this));
        findViewById(R.id.btn_first_aid).setOnClickListener(new AmbulanceOperationDialogListener(this));
        findViewById(R.id.btn_translate).setOnClickListener(new TranslationToolOnClickListener(this));

        File gestures = new File(getExternalFilesDir(null) + "/gestures");
        if (gestures.exists() && LoginPrefs.getBoolean("GESTURE_ON", true)) {
            gesturePredictionThreshold = LoginPrefs.getInt("GESTURE_PREDICTION_THRESHOLD", 3);
            gestureDrawDuration = LoginPrefs.getInt("GESTURE_DRAW_DURATION", 3000);
            gestureLibrary = GestureLibraries.fromFile(gestures);
            gestureLibrary.load();
            GestureOverlayView overlay = findViewById(R.id.gesture_overlay);
            overlay.addOnGestureListener(new GamePlayerGestureListener(this));
        }

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new GamePlayerChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                lastScript = readPageScript();
                view.evaluateJavascript(lastScript, null);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (!request.getUrl().toString().startsWith(AOP_BASE)) {
                    return null;
                }
                // the archive's entry of the path, or no body when it has none
                String path = request.getUrl().getPath();
                byte[] data = IxleRio.getInstance().getAopFile(path);
                return new WebResourceResponse(URLConnection.guessContentTypeFromName(path), null, data == null ? null : new ByteArrayInputStream(data));
            }
        });
        inputConnection = new BaseInputConnection(webView, true);
        progressRunning = true;
        new ProgressSimulatorThread(this).start();
        if (gameType == 3 || gameType == 4) {
            IxleRio.getInstance().initAopFile(getApplicationContext(), gameEntity.getGamePath());
            webView.loadUrl(AOP_BASE + "index.html");
        } else {
            webView.loadUrl(Uri.fromFile(new File(gameEntity.getGamePath(), "index.html")).toString());
        }
    }

    /** The page script (assets/ixlerio_app.js) that defines IxleRio.App in the game page. */
    public String readPageScript() {
        try (java.io.InputStream in = getAssets().open("ixlerio_app.js")) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** try/catch around a page call; the value of the expression is the answer. */
    public String wrapJavascript(String script) {
        return "(function(){try{return " + script + ";}catch(e){console.log(e);return null;}})()";
    }

    /** Closes the open popup (save slots or console). */
    public static void dismissPopup(GamePlayerWebViewActivity activity) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
    }

    /** The page's cancel sound. */
    public static void playCancelSound(GamePlayerWebViewActivity activity) {
        activity.webView.evaluateJavascript(activity.wrapJavascript("IxleRio.App.SoundManager.playCancel()"), new VoidStringCallback());
    }

    public void toggleButtons() {
        int visibility = buttonList.get(0).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        for (Button button : buttonList) {
            button.setVisibility(visibility);
        }
    }

    public static void toggleInputControls(GamePlayerWebViewActivity activity) {
        if (activity.inputControlsView == null) {
            activity.initInputControls();
        }
        activity.inputControlsView.setVisibility(activity.inputControlsView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    /** Reads the input-control profiles for the picker; the controls send their keys to the game. */
    public void initInputControls() {
        inputControlsView = findViewById(R.id.input_controls);
        ((InputControlsView) inputControlsView).target = webView;
        ArrayList<InputControlProfile> profiles = new InputControlProfileManager(this).getProfiles();
        // the game's own gamepads (the enabled ones, in its order) when it lists any; else every profile
        List<InputControlProfileEntity> own = TextUtils.isEmpty(gameEntity.getInputControls()) ? null
                : new Gson().fromJson(gameEntity.getInputControls(), new TypeToken<ArrayList<InputControlProfileEntity>>() {}.getType());
        if (own != null && !own.isEmpty()) {
            Collections.sort(own, new GamepadSortComparator());
            ArrayList<InputControlProfile> listed = new ArrayList<>();
            for (InputControlProfileEntity entry : own) {
                for (InputControlProfile profile : profiles) {
                    if (entry.enable && profile.id == entry.profileId) {
                        listed.add(profile);
                    }
                }
            }
            profiles = listed;
        }
        cachedNames = new String[profiles.size()];
        profileIds = new int[profiles.size()];
        for (int i = 0; i < profiles.size(); i++) {
            cachedNames[i] = profiles.get(i).name;
            profileIds[i] = profiles.get(i).id;
        }
    }

    public void applyEngine(int profileId) {
        for (InputControlProfile profile : new InputControlProfileManager(this).getProfiles()) {
            if (profile.id == profileId) {
                currentProfile = profile;
            }
        }
    }

    public void showProfile(InputControlProfile profile) {
        if (inputControlsView == null) {
            initInputControls();
        }
        ((InputControlsView) inputControlsView).setProfile(profile);
        inputControlsView.setVisibility(profile != null ? View.VISIBLE : View.INVISIBLE);
    }

    public void prepareLayout(View layout) {
        layout.bringToFront();
    }

    /** Sends the slot's save file to the page; the mode says how the page loads it (1 to 4). */
    public void loadSave(int slot, int mode) {
        String data = FileUtils2.readFileText(FileUtils2.getSaveSavPath(savePath, slot + 1));
        if (TextUtils.isEmpty(data)) {
            return;
        }
        webView.evaluateJavascript(wrapJavascript("IxleRio.App.loadSaveData(" + JSONObject.quote(data) + "," + mode + ")"), new VoidStringCallback());
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /** Asks for a label, then saves into the slot. */
    public void showSaveDialog(GameSaveEntry entry, int slot) {
        EditText editText = new EditText(activityContext);
        editText.setText(entry.empty ? "" : entry.description);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activityContext, android.R.style.Theme_DeviceDefault_Dialog));
        builder.setTitle(getString(R.string.save_id, slot + 1)).setView(editText).setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, null);
        AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> requestSaveData(slot, editText.getText().toString(), dialog));
    }

    /** Asks the page for the current game state; SaveResultCallback stores it in the slot. */
    public void requestSaveData(int slot, String name, AlertDialog dialog) {
        savingLayout.setVisibility(View.VISIBLE);
        webView.evaluateJavascript(wrapJavascript("IxleRio.App.getSaveData()"), new SaveResultCallback(this, name, slot, dialog));
    }

    /**
     * Writes a save (the page's JSON object: the save plus engineName, engineVersion, mapId, mapX,
     * mapY, mapName, gold, playtime, pluginsQuantity) into slot, and rewrites list.json.
     * [0]: saved; [1]: skipped because a save with the same content exists (imports only).
     */
    public boolean[] saveGameData(String data, String label, int slot, boolean fromImport) {
        boolean[] result = new boolean[2];
        try {
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof String) {
                data = (String) value;
            }
            JSONObject json = new JSONObject(data);
            String path = FileUtils2.getSaveSavPath(savePath, slot + 1);
            if (fromImport && FileUtils2.hasFileWithSameMd5(new File(path).getParentFile(), data)) {
                result[1] = true;
                return result;
            }
            if (FileUtils2.writeText(path, data) == null) {
                return result;
            }
            String engineName = json.optString("engineName");
            int engine = engineName.equalsIgnoreCase("mv") ? 1 : engineName.equalsIgnoreCase("mz") ? 2 : 0;
            GameSaveEntry entry = new GameSaveEntry(false, fromImport ? 0 : 1, engine, json.optString("engineVersion"),
                    gameName, gameEntity.getGameVersion(), label, json.optInt("mapId"), json.optInt("mapX"),
                    json.optInt("mapY"), json.optString("mapName"), json.optInt("gold"), json.optInt("playtime"),
                    TimeFormatter.currentSeconds(), json.optInt("pluginsQuantity"));
            while (frameQueue.size() <= slot) {
                frameQueue.add(new GameSaveEntry());
            }
            frameQueue.set(slot, entry);
            if (!frameQueue.get(frameQueue.size() - 1).empty) {
                frameQueue.add(new GameSaveEntry());
            }
            latestSlot = slot;
            JSONObject list = new JSONObject();
            list.put("latest", slot);
            list.put("list", new JSONArray(new Gson().toJson(frameQueue.subList(0, frameQueue.size() - 1))));
            FileUtils2.writeText(FileUtils2.getListJsonPath(savePath), list.toString(4));
            result[0] = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Picks save files; the page decodes each and the results are reported together. */
    public void chooseSaveFiles() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.MULTI_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.extensions = new String[]{"rpgsave", "rmmzsave", "json", "sav"};
        FilePickerDialog picker = new FilePickerDialog(activityContext, properties);
        picker.setDialogSelectionListener(this::importSaveFiles);
        picker.show();
    }

    public void importSaveFiles(String[] files) {
        if (files == null || files.length == 0) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        String[] names = new String[files.length];
        String[] results = new String[files.length];
        boolean[] imported = {false};
        for (int i = 0; i < files.length; i++) {
            names[i] = FileUtils2.getFileName(files[i]);
            String text = FileUtils2.readFileText(files[i]);
            webView.evaluateJavascript(wrapJavascript("IxleRio.App.importSaveFromFile(" + JSONObject.quote(text == null ? "" : text) + ")"),
                    new ImportSaveResultCallback(this, results, i, names[i], imported));
        }
        Timer timer = new Timer();
        timer.schedule(new PollUntilReadyTask(this, new int[]{0}, results, timer, names, imported), 300, 300);
    }

    /** Shows "name: result" per imported save in the result dialog. */
    public static void reportImportResults(GamePlayerWebViewActivity activity, String[] names, String[] results, boolean imported) {
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            message.append(names[i]).append(": ").append(results[i] == null ? activity.getString(R.string.failed) : results[i]).append('\n');
        }
        activity.runOnUiThread(new ImportResultDialogRunnable(activity, message.toString().trim(), imported));
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(new ContextThemeWrapper(activityContext, android.R.style.Theme_DeviceDefault_Dialog))
                .setTitle(R.string.exit_game_title)
                .setPositiveButton(R.string.ok, new FinishActivityDialogListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        progressRunning = false;
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
