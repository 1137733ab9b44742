package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlerio.app.IxleRio;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.InputControlProfileEntity;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.game.LocalGameScanEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;
import com.wang.avi.AVLoadingIndicatorView;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.BaseActivity;
import app.dialogs.AddLocalGamePermissions;
import app.dialogs.AddLocalGameTask;
import app.dialogs.DismissDialogClickListenerA;
import app.dialogs.ExtractStartListener;
import app.dialogs.GameConfigFileFilter;
import app.dialogs.MultiChoiceSelectionListener;
import app.dialogs.RefreshGameItemTask;
import app.dialogs.ScheduleLocalGameRefreshTask;
import app.dialogs.ShowDialogTask;
import app.dialogs.ShowScanningMessageTask;
import app.dialogs.StartScanDialogListener;
import app.entity.extract.ExtractDetailEntity;
import app.runtime.BoxStoreHolder;
import app.state.GlobalState;
import app.usergame.LocalGameProgressAdapter;
import app.util.FileUtils2;

import net.sf.sevenzipjbinding.ExtractAskMode;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IArchiveExtractCallback;
import net.sf.sevenzipjbinding.IArchiveOpenCallback;
import net.sf.sevenzipjbinding.IArchiveOpenVolumeCallback;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchive;
import net.sf.sevenzipjbinding.simple.ISimpleInArchiveItem;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Add or edit one local game: a folder holding index.html, a game archive that is extracted first,
 * or a game served over HTTP. The form is filled from the game's ixlerio.json / package.json
 * (ConfigLoader) and saved as a LocalGameEntity. The advanced rows open the Set* screens, which
 * hand their results back through GlobalState (codes 12 to 19, read in onResume).
 */
public class AddLocalGameActivity extends BaseActivity {

    public static int INIT_STATE = 0;
    public static int REQUEST_CODE = 1;

    // Views bound by AddLocalGameActivity_ViewBinding
    Toolbar mToolbar;
    RelativeLayout layout_loading_indicator, layout_loading_indicator2;
    AVLoadingIndicatorView loading_indicator, loading_indicator2;
    TextView loading_text, loading_text2, tv_path_title, tv_path;
    EditText et_url;
    RelativeLayout layout_path, layout_save, layout_override, layout_font, layout_depend, layout_patch_group,
            layout_disable, layout_handler, layout_gamepad, layout_name, layout_version, layout_author,
            layout_social, layout_language, layout_engine, layout_folder_advance, layout_nwjs,
            layout_downscale_large_textures, layout_fix_tilemap_order, layout_renderer, layout_orientation,
            layout_tolerance, layout_dynamic_injection, layout_icon, layout_cover;
    ImageView iv_path_arrow, iv_depend_arrow, iv_patch_group_arrow, iv_disable_arrow, iv_handler_arrow,
            iv_name_arrow, iv_version_arrow, iv_author_arrow, iv_social_arrow, iv_language_search,
            iv_folder_advance_arrow, iv_icon, iv_cover;
    TextView tv_save, tv_override, tv_font, tv_depend, tv_patch_group, tv_disable, tv_handler, tv_gamepad,
            tv_language, tv_engine, tv_renderer, tv_orientation;
    EditText et_name, et_version, et_author, et_social;
    Switch sw_nwjs, sw_downscale_large_textures, sw_fix_tilemap_order, sw_tolerance, sw_dynamic_injection;
    Button btn_submit;

    // Form state
    public BaseActivity context;
    public LocalGameEntity gameEntity;
    public int gameType = 1;
    public String gamePath = "", savePath = "", coverPath = "", iconPath = "";
    public String gameName = "", gameNameDefault = "", gameVersion = "", gameAuthor = "", gameSocial = "";
    public String locale = "", engineVersion = "";
    public String requiredAppVersion = "", requiredWebViewVersion = "", webViewPackage = "";
    public String fontMain = "", fontNumber = "", patchGroupJson = "", gamepadJson = "";
    public int engineIndex, languageIndex, rendererIndex, orientationIndex = 1, sortOrder;
    public String[] engineNames, rendererNames, orientationNames, languageLabels;
    public String[] languageKeys = new String[0], languageValues = new String[0];
    public boolean nwjs, downscaleTextures, fixTilemapOrder, tolerance = true, dynamicInjection, handleSvActors;
    public boolean overrideNwjs, overrideAndroidChrome, overrideMobileDevice, overrideLocalMode, overridePlaytest;
    public boolean disableCheat, disableSave, disableTerminal, disablePlaytest, disableExternalAssets, disablePatch;
    public boolean patchGroupLocked;
    public List<PatchGroupEntity> patchGroups = new ArrayList<>();
    public List<InputControlProfileEntity> inputControls = new ArrayList<>();

    // Archive extraction state, shared with the extraction tasks and the progress dialog listeners
    public IInArchive archive;
    public int extractTotalCount, extractedCount;
    public long completedBytes, totalBytes;
    public boolean extractAborted, extractSucceeded, extractFailed, extractPending;
    public boolean detailsShown, listExpanded, keepScreenOnEnabled;
    public List<ExtractDetailEntity> extractItems;
    public List<ExtractDetailEntity> extractDetails;
    public LocalGameProgressAdapter extractAdapter;
    public TextView statusTitleText, progressPercentText, extractedCountText, sizeText, totalSizeText,
            progressResultText, statusErrorText, timerText;
    public RelativeLayout detailsLayoutTop, detailsLayoutBottom;
    public RecyclerView detailsList;
    public LinearProgressIndicator progressBar;
    public ImageView keepScreenOnIcon;
    public Button stopButton, pauseButton, detailsToggleButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_local_game;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(gameEntity == null ? R.string.add_local_game : R.string.edit_local_game);
        setSupportActionBar(mToolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(true);
        refreshForm();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        engineNames = getResources().getStringArray(R.array.local_game_engine_names);
        rendererNames = getResources().getStringArray(R.array.local_game_renderer_names);
        orientationNames = getResources().getStringArray(R.array.local_game_orientation_names);
        languageLabels = getResources().getStringArray(R.array.local_game_language_labels);
        locale = Locale.getDefault().getLanguage();
        try {
            webViewPackage = WebSettings.getDefaultUserAgent(this);
        } catch (Exception e) {
            webViewPackage = "";
        }
        resetLanguages();
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        Object bean = extras.getSerializable("extra_local_game_bean");
        String url = extras.getString("EXTRA_GAME_URL");
        if (bean instanceof LocalGameEntity) {
            fillFromEntity((LocalGameEntity) bean);
        } else if (bean instanceof LocalGameScanEntity) {
            String path = ((LocalGameScanEntity) bean).gamePath;
            if (path != null && new File(path).isDirectory()) path = path + "/index.html";
            final String selected = path;
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    onFileSelected(selected);
                }
            });
        } else if (!TextUtils.isEmpty(url)) {
            final String gameUrl = url.endsWith("/") ? url : url + "/";
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    loadUrlGame(gameUrl);
                }
            });
        }
    }

    /** Copies a stored game into the form; saving writes it back under the same id. */
    final void fillFromEntity(LocalGameEntity e) {
        gameEntity = e;
        gameType = e.getGameType();
        gamePath = nz(e.getGamePath());
        savePath = nz(e.getGameSavePath());
        coverPath = nz(e.getGameCover());
        iconPath = nz(e.getGameIcon());
        gameName = nz(e.getGameName());
        gameNameDefault = TextUtils.isEmpty(e.getGameOriginName()) ? gameName : e.getGameOriginName();
        gameVersion = nz(e.getGameVersion());
        gameAuthor = nz(e.getGameAuthor());
        gameSocial = nz(e.getGameSocial());
        if (!TextUtils.isEmpty(e.getGameOriginalLanguage())) locale = e.getGameOriginalLanguage();
        engineIndex = e.getGameEngine();
        engineVersion = nz(e.getGameEngineVersionName());
        rendererIndex = e.getGameRenderer();
        orientationIndex = e.getGameOrientation();
        sortOrder = e.getIxlerioJsonFileVersion();
        tolerance = e.isTolerance();
        nwjs = e.isGameNWjsOn();
        downscaleTextures = e.isGameDownscaleLargeTexturesOn();
        fixTilemapOrder = e.isGameFixTilemapOrderOn();
        overrideNwjs = e.isGameOverrideNwjsOn();
        overrideAndroidChrome = e.isGameOverrideAndroidChromeOn();
        overrideMobileDevice = e.isGameOverrideMobileDeviceOn();
        overrideLocalMode = e.isGameOverrideLocalModeOn();
        overridePlaytest = e.isGameOverridePlaytestOn();
        disableCheat = e.isDisableCheat();
        disableSave = e.isDisableSave();
        disableTerminal = e.isDisableTerminal();
        disablePlaytest = e.isDisablePlaytest();
        disableExternalAssets = e.isDisableExternalAssets();
        disablePatch = e.isDisablePatch();
        dynamicInjection = e.isDynamicInjection();
        handleSvActors = e.isHandleSvActors();
        fontMain = nz(e.getGameFontMain());
        fontNumber = nz(e.getGameFontNumber());
        requiredAppVersion = nz(e.getGameDependApp());
        requiredWebViewVersion = nz(e.getGameDependWebview());
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(e.getGamePatches())) {
            List<PatchGroupEntity> groups = gson.fromJson(e.getGamePatches(), new TypeToken<ArrayList<PatchGroupEntity>>() {}.getType());
            if (groups != null) patchGroups = groups;
        }
        if (!TextUtils.isEmpty(e.getInputControls())) {
            List<InputControlProfileEntity> controls = gson.fromJson(e.getInputControls(), new TypeToken<ArrayList<InputControlProfileEntity>>() {}.getType());
            if (controls != null) inputControls = controls;
        }
        if (e.getGameLanguageKeyArray() != null && e.getGameLanguageValueArray() != null
                && e.getGameLanguageValueArray().length > 0) {
            languageKeys = e.getGameLanguageKeyArray();
            languageValues = e.getGameLanguageValueArray();
        }
        languageIndex = e.getGameLanguage() < languageValues.length ? e.getGameLanguage() : 0;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Puts every state field into its view. */
    final void refreshForm() {
        tv_path.setText(getDisplayPath(gamePath));
        if (gameType == 2) et_url.setText(gamePath);
        tv_save.setText(stripStoragePrefix(savePath));
        et_name.setText(gameName);
        et_version.setText(gameVersion);
        et_author.setText(gameAuthor);
        et_social.setText(gameSocial);
        tv_engine.setText(engineNames[engineIndex < engineNames.length ? engineIndex : 0] + " " + engineVersion);
        tv_renderer.setText(rendererNames[rendererIndex]);
        tv_orientation.setText(orientationNames[orientationIndex]);
        tv_language.setText(languageValues[languageIndex]);
        sw_nwjs.setChecked(nwjs);
        sw_downscale_large_textures.setChecked(downscaleTextures);
        sw_fix_tilemap_order.setChecked(fixTilemapOrder);
        sw_tolerance.setChecked(tolerance);
        sw_dynamic_injection.setChecked(dynamicInjection);
        updateFontText();
        updateDependText();
        updatePatchGroupCount();
        updateDisableCount();
        updateOverrideCount();
        updateHandlerCount();
        updateGamepadCount();
        showImage(coverPath, iv_cover);
        showImage(iconPath, iv_icon);
    }

    final void showImage(String path, ImageView view) {
        Glide.with(this).load(path).placeholder(R.drawable.default_cover).dontAnimate().into(view);
    }

    final void resetLanguages() {
        languageKeys = new String[]{locale};
        languageValues = new String[]{getString(R.string.language_default_template, getStringByName(this, this, locale), languageLabels[0])};
        languageIndex = 0;
    }

    // ---- Loading overlays -------------------------------------------------------------------

    public final void setLoading(String text, boolean show) {
        loading_text.setText(text);
        layout_loading_indicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void setLoading2(String text, boolean show) {
        loading_text2.setText(text);
        layout_loading_indicator2.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void hideLoading(boolean both) {
        layout_loading_indicator.setVisibility(View.GONE);
        if (both) layout_loading_indicator2.setVisibility(View.GONE);
    }

    public static void setLoading2FromActivity(AddLocalGameActivity a, boolean show) {
        a.setLoading2(a.loading_text2.getText().toString(), show);
    }

    public final String stripStoragePrefix(String path) {
        if (TextUtils.isEmpty(path)) return "";
        String root = Environment.getExternalStorageDirectory().getPath();
        return path.startsWith(root) ? path.substring(root.length()) : path;
    }

    public final String getDisplayPath(String path) {
        return gameType == 2 ? nz(path) : stripStoragePrefix(path);
    }

    // ---- Counters of the advanced rows ------------------------------------------------------

    public final void updateFontText() {
        String text = FileUtils2.getFileName(fontMain);
        if (!TextUtils.isEmpty(fontNumber)) text = text + (TextUtils.isEmpty(text) ? "" : ", ") + FileUtils2.getFileName(fontNumber);
        tv_font.setText(text);
    }

    public final void updateDependText() {
        String text = requiredAppVersion;
        if (!TextUtils.isEmpty(requiredWebViewVersion)) text = text + (TextUtils.isEmpty(text) ? "" : ", ") + "WebView " + requiredWebViewVersion;
        tv_depend.setText(text);
    }

    public final void updatePatchGroupCount() {
        tv_patch_group.setText("" + patchGroups.size());
    }

    public final void updateDisableCount() {
        tv_disable.setText("" + count(disableCheat, disableSave, disableTerminal, disablePlaytest, disableExternalAssets, disablePatch));
    }

    public final void updateOverrideCount() {
        tv_override.setText("" + count(overrideNwjs, overrideAndroidChrome, overrideMobileDevice, overrideLocalMode, overridePlaytest));
    }

    public final void updateHandlerCount() {
        tv_handler.setText("" + count(handleSvActors));
    }

    public final void updateGamepadCount() {
        tv_gamepad.setText("" + inputControls.size());
    }

    private static int count(boolean... flags) {
        int n = 0;
        for (boolean f : flags) if (f) n++;
        return n;
    }

    // ---- Clicks -----------------------------------------------------------------------------

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_path || id == R.id.iv_path_arrow) {
            if (gameEntity != null && gameType != 1) return;
            String url = et_url.getText().toString().trim();
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                loadUrlGame(url.endsWith("/") ? url : url + "/");
            } else {
                requestFilePermission();
            }
        } else if (id == R.id.layout_save) {
            if (gameType == 2) {
                String dir = new File(getExternalFilesDir(null), et_name.getText().toString() + "/save").getPath();
                new AlertDialog.Builder(themed()).setTitle(R.string.notice_title)
                        .setMessage(getString(R.string.download_save_confirm, dir))
                        .setPositiveButton(R.string.ok, new DownloadSaveListener(this, dir))
                        .setNegativeButton(R.string.cancel, new DismissDialogClickListenerA()).show();
            } else {
                requestPermission(3, AddLocalGamePermissions.storagePermissionsCode3, new AddLocalGamePermissions.PermissionRequestCode3(this));
            }
        } else if (id == R.id.layout_override) {
            updateOverrideState(this);
            GlobalState.disablePlaytest = disablePlaytest;
            startSubScreen("SetOverrideActivity", new Bundle());
        } else if (id == R.id.layout_font) {
            Bundle b = new Bundle();
            b.putString("extra_local_game_path", gamePath);
            b.putString("extra_local_game_save_path", savePath);
            b.putString("extra_local_game_font_main", fontMain);
            b.putString("extra_local_game_font_number", fontNumber);
            startSubScreen("SetFontsActivity", b);
        } else if (id == R.id.layout_depend) {
            Bundle b = new Bundle();
            b.putString("extra_local_game_depend_app", requiredAppVersion);
            b.putString("extra_local_game_depend_webview", requiredWebViewVersion);
            startSubScreen("SetDependenciesActivity", b);
        } else if (id == R.id.layout_patch_group) {
            Bundle b = new Bundle();
            b.putString("extra_local_game_save_path", savePath);
            b.putSerializable("EXTRA_LOCAL_GAME_PATCH_GROUP", new ArrayList<>(patchGroups));
            startSubScreen("SetPatchGroupsActivity", b);
        } else if (id == R.id.layout_disable) {
            updateLocalGameState(this);
            startSubScreen("SetDisableActivity", new Bundle());
        } else if (id == R.id.layout_handler) {
            updateHandlerState(this);
            Bundle b = new Bundle();
            b.putBoolean("EXTRA_LOCAL_GAME_HANDLE_SVACTORS", handleSvActors);
            startSubScreen("SetHandlerActivity", b);
        } else if (id == R.id.layout_gamepad) {
            Bundle b = new Bundle();
            b.putSerializable("EXTRA_LOCAL_GAME_PATCH_GROUP", new ArrayList<>(inputControls));
            startSubScreen("SetVirtualGamepadActivity", b);
        } else if (id == R.id.tv_language) {
            new AlertDialog.Builder(themed()).setTitle(R.string.game_language)
                    .setSingleChoiceItems(languageValues, languageIndex, new LanguagePickListener(this)).show();
        } else if (id == R.id.iv_language_search) {
            setLoading2(getString(R.string.scanning_language), true);
            new Thread(new LanguageRefreshTask(this)).start();
        } else if (id == R.id.layout_engine) {
            new AlertDialog.Builder(themed()).setTitle(R.string.game_engine)
                    .setSingleChoiceItems(engineNames, engineIndex, new EngineDialogClickListener(this)).show();
        } else if (id == R.id.layout_folder_advance || id == R.id.iv_folder_advance_arrow) {
            int visibility = layout_nwjs.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            for (View row : new View[]{layout_nwjs, layout_downscale_large_textures, layout_fix_tilemap_order,
                    layout_renderer, layout_orientation, layout_tolerance, layout_dynamic_injection}) {
                row.setVisibility(visibility);
            }
        } else if (id == R.id.sw_nwjs) {
            nwjs = sw_nwjs.isChecked();
        } else if (id == R.id.sw_downscale_large_textures) {
            downscaleTextures = sw_downscale_large_textures.isChecked();
        } else if (id == R.id.sw_fix_tilemap_order) {
            fixTilemapOrder = sw_fix_tilemap_order.isChecked();
        } else if (id == R.id.sw_tolerance) {
            tolerance = sw_tolerance.isChecked();
        } else if (id == R.id.sw_dynamic_injection) {
            dynamicInjection = sw_dynamic_injection.isChecked();
        } else if (id == R.id.layout_renderer) {
            new AlertDialog.Builder(themed()).setTitle(R.string.game_renderer)
                    .setSingleChoiceItems(rendererNames, rendererIndex, new ChoiceListener(this, false)).show();
        } else if (id == R.id.layout_orientation) {
            new AlertDialog.Builder(themed()).setTitle(R.string.game_orientation)
                    .setSingleChoiceItems(orientationNames, orientationIndex, new ChoiceListener(this, true)).show();
        } else if (id == R.id.layout_icon) {
            requestPermission(1, AddLocalGamePermissions.storagePermissionsCode1, new AddLocalGamePermissions.PermissionRequestCode1(this));
        } else if (id == R.id.layout_cover) {
            requestPermission(0, AddLocalGamePermissions.storagePermissionsCode0, new AddLocalGamePermissions.PermissionRequestCode0(this));
        } else if (id == R.id.btn_submit) {
            saveGame();
        }
    }

    /** A long press on a row clears what that row holds. */
    public boolean onLongClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_path) {
            gamePath = "";
            tv_path.setText("");
        } else if (id == R.id.layout_save) {
            savePath = "";
        } else if (id == R.id.layout_override) {
            overrideNwjs = overrideAndroidChrome = overrideMobileDevice = overrideLocalMode = overridePlaytest = false;
        } else if (id == R.id.layout_font) {
            fontMain = fontNumber = "";
        } else if (id == R.id.layout_depend) {
            requiredAppVersion = requiredWebViewVersion = "";
        } else if (id == R.id.layout_patch_group) {
            patchGroups.clear();
        } else if (id == R.id.layout_disable) {
            disableCheat = disableSave = disableTerminal = disablePlaytest = disableExternalAssets = disablePatch = false;
        } else if (id == R.id.layout_handler) {
            handleSvActors = false;
        } else if (id == R.id.layout_gamepad) {
            inputControls.clear();
        } else if (id == R.id.layout_icon) {
            iconPath = "";
        } else if (id == R.id.layout_cover) {
            coverPath = "";
        }
        refreshForm();
        return true;
    }

    final Context themed() {
        return new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_DayNight);
    }

    /** The Set* screens are started by name; they return their results through GlobalState. */
    final void startSubScreen(String name, Bundle extras) {
        extras.putInt("extra_local_game_type", gameType);
        Intent intent = new Intent();
        intent.setClassName(this, getClass().getPackage().getName() + "." + name);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (GlobalState.resultCode) {
            case 12:
                fontMain = nz(GlobalState.fontMain);
                fontNumber = nz(GlobalState.fontNumber);
                break;
            case 13:
                requiredAppVersion = nz(GlobalState.requiredAppVersion);
                requiredWebViewVersion = nz(GlobalState.requiredWebViewVersion);
                break;
            case 15:
                if (GlobalState.patchGroupList != null) patchGroups = GlobalState.patchGroupList;
                break;
            case 16:
                disablePlaytest = GlobalState.disablePlaytest;
                disableCheat = GlobalState.disableCheat;
                disableTerminal = GlobalState.disableTerminal;
                disableExternalAssets = GlobalState.disableExternalAssets;
                disablePatch = GlobalState.disablePatch;
                disableSave = GlobalState.disableSave;
                break;
            case 17:
                handleSvActors = GlobalState.handleSvActors;
                break;
            case 18:
                if (GlobalState.gameConfigList != null) inputControls = GlobalState.gameConfigList;
                break;
            case 19:
                overrideNwjs = GlobalState.overrideNwjs;
                overrideAndroidChrome = GlobalState.overrideAndroidChrome;
                overrideMobileDevice = GlobalState.overrideMobileDevice;
                overrideLocalMode = GlobalState.overrideLocalMode;
                overridePlaytest = GlobalState.overridePlaytest;
                break;
            default:
                return;
        }
        GlobalState.resultCode = 0;
        refreshForm();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- Saving -----------------------------------------------------------------------------

    final void saveGame() {
        gameName = et_name.getText().toString().trim();
        gameVersion = et_version.getText().toString().trim();
        gameAuthor = et_author.getText().toString().trim();
        gameSocial = et_social.getText().toString().trim();
        if (TextUtils.isEmpty(gamePath)) {
            Toast.makeText(this, R.string.select_game_first, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(gameName)) {
            et_name.setError(getString(R.string.game_name_empty));
            return;
        }
        Gson gson = new Gson();
        LocalGameEntity entity = new LocalGameEntity(gameEntity != null ? gameEntity.getId() : 0, sortOrder,
                gameType, gameName, gameNameDefault, gameVersion, gamePath, savePath, iconPath, coverPath,
                (int) (System.currentTimeMillis() / 1000), languageIndex, languageKeys, languageValues,
                engineIndex, engineVersion, rendererIndex, orientationIndex, tolerance, nwjs, downscaleTextures,
                fixTilemapOrder, overrideNwjs, overrideAndroidChrome, overrideMobileDevice, overrideLocalMode,
                overridePlaytest, disableCheat, disableSave, disableTerminal, disablePlaytest, disableExternalAssets,
                disablePatch, gameEntity != null && gameEntity.isRestored(), gameAuthor, gameSocial, locale,
                fontMain, fontNumber, requiredAppVersion, requiredWebViewVersion, gson.toJson(patchGroups),
                dynamicInjection, handleSvActors, gson.toJson(inputControls));
        BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class).put(entity);
        // An edited game moves to the top of the home list; a new one is inserted there.
        GlobalState.moveLocalGameToTop = gameEntity != null;
        gameEntity = entity;
        GlobalState.localGame = entity;
        Object scanned = getIntent().getSerializableExtra("extra_local_game_bean");
        if (scanned instanceof LocalGameScanEntity) {
            // The home page's scan list drops this entry when it resumes.
            GlobalState.gameEntity = (LocalGameScanEntity) scanned;
            GlobalState.pendingInstall = true;
        }
        Toast.makeText(this, R.string.local_game_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    // ---- Picking the game -------------------------------------------------------------------

    final void requestPermission(int code, String[] permissions, final PermissionRequest request) {
        if (PermissionUtils.hasSelfPermissions(this, permissions)) {
            int[] granted = new int[permissions.length];
            AddLocalGamePermissions.onPermissionResult(this, code, granted);
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
            new AlertDialog.Builder(themed()).setMessage(R.string.permission_storage_rationale)
                    .setPositiveButton(R.string.ok, (d, w) -> request.proceed())
                    .setNegativeButton(R.string.cancel, (d, w) -> request.cancel()).show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, code);
        }
    }

    public final void requestFilePermission() {
        requestPermission(2, AddLocalGamePermissions.storagePermissionsCode2, new AddLocalGamePermissions.PermissionRequestCode2(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddLocalGamePermissions.onPermissionResult(this, requestCode, grantResults);
    }

    public final void showStorageDenied() {
        Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
    }

    public final void showStorageNeverAskAgain() {
        Toast.makeText(this, R.string.permission_storage_never_ask, Toast.LENGTH_LONG).show();
    }

    final void showPicker(int selectionType, String[] extensions, int title, DialogSelectionListener listener) {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = selectionType;
        properties.root = Environment.getExternalStorageDirectory();
        properties.error_dir = properties.root;
        String start = TextUtils.isEmpty(gamePath) || gameType == 2 ? "" : gamePath;
        properties.offset = TextUtils.isEmpty(start) ? properties.root : new File(start);
        properties.extensions = extensions;
        properties.show_hidden_files = false;
        FilePickerDialog dialog = new FilePickerDialog(this, properties, android.R.style.Theme_DeviceDefault);
        dialog.setTitle(title);
        dialog.setDialogSelectionListener(listener);
        dialog.show();
    }

    public final void pickGameMainFile() {
        showPicker(DialogConfigs.FILE_SELECT, null, R.string.select_game_file, files -> {
            if (files != null && files.length > 0) onFileSelected(files[0]);
        });
    }

    public final void pickCoverImage() {
        showPicker(DialogConfigs.FILE_SELECT, new String[]{"png", "jpg", "jpeg", "webp", "gif"}, R.string.game_cover, files -> {
            if (files != null && files.length > 0) {
                coverPath = files[0];
                showImage(coverPath, iv_cover);
            }
        });
    }

    public final void pickIconImage() {
        showPicker(DialogConfigs.FILE_SELECT, new String[]{"png", "jpg", "jpeg", "webp", "ico"}, R.string.game_icon, files -> {
            if (files != null && files.length > 0) {
                iconPath = files[0];
                showImage(iconPath, iv_icon);
            }
        });
    }

    public final void pickSaveDirectory() {
        showPicker(DialogConfigs.DIR_SELECT, null, R.string.game_save_path, files -> {
            if (files != null && files.length > 0) {
                savePath = files[0];
                tv_save.setText(stripStoragePrefix(savePath));
            }
        });
    }

    /**
     * index.html loads its folder, a packed game (.aop, .aop.png) is read in place, any other file is
     * probed as a (possibly split) archive.
     */
    final void onFileSelected(String path) {
        if (TextUtils.isEmpty(path)) return;
        String name = new File(path).getName().toLowerCase(Locale.ROOT);
        if (name.equals("index.html")) {
            loadLocalFolder(path);
        } else if (name.endsWith(".aop") || name.endsWith(".aop.png")) {
            loadPackedGame(path);
        } else {
            setLoading(getString(R.string.probing_archive), true);
            new Thread(new ArchiveProbeTask(this, path)).start();
        }
    }

    /** Takes the folder of index.html as a type-1 game and reads its config. */
    public final void loadLocalFolder(String indexHtmlPath) {
        hideLoading(false);
        gameType = 1;
        gamePath = FileUtils2.getParentPath(indexHtmlPath);
        if (gameEntity == null) {
            File folder = new File(gamePath);
            gameName = folder.getName();
            gameNameDefault = gameName;
            savePath = gamePath + "/save";
            coverPath = "";
            iconPath = FileUtils2.fileExists(gamePath + "/icon/icon.png") ? gamePath + "/icon/icon.png" : "";
            patchGroups = new ArrayList<>();
            inputControls = new ArrayList<>();
            resetLanguages();
        }
        refreshForm();
        startGameDetection(1);
        setLoading2(getString(R.string.reading_game_config), true);
        new Thread(new ConfigLoader(this, 1)).start();
    }

    /** A packed game file (type 3 .aop, type 4 .aop.png); its package.json is read from the package. */
    final void loadPackedGame(String path) {
        gameType = path.toLowerCase(Locale.ROOT).endsWith(".aop.png") ? 4 : 3;
        gamePath = path;
        if (gameEntity == null) {
            gameName = FileUtils2.getFileNameWithoutExtension(path).replaceAll("(?i)\\.aop$", "");
            gameNameDefault = gameName;
            savePath = FileUtils2.getParentPath(path) + "/save";
            resetLanguages();
        }
        refreshForm();
        IxleRio.getInstance().initAopFile(getApplicationContext(), path);
        setLoading2(getString(R.string.reading_game_config), true);
        new Thread(new ConfigLoader(this, 3)).start();
    }

    /** A type-2 game served over HTTP: title, cover, engine and config come from the server. */
    final void loadUrlGame(String url) {
        gameType = 2;
        gamePath = url;
        et_url.setText(url);
        tv_path.setText(url);
        if (gameEntity == null) {
            savePath = "";
            resetLanguages();
        }
        new TitleFetchThread(this, url).start();
        setLoading2(getString(R.string.reading_game_config), true);
        new Thread(new ConfigLoader(this, 2)).start();
    }

    /** Looks for the RPG Maker core script; local games here, URL games on a worker thread. */
    public final void startGameDetection(int type) {
        if (type == 2) {
            new EngineDetectThread(this, gamePath).start();
            return;
        }
        String mz = gamePath + "/js/rmmz_core.js";
        String mv = gamePath + "/js/rpg_core.js";
        if (FileUtils2.fileExists(mz)) {
            engineIndex = 2;
            engineVersion = loadEngineVersion(type, mz);
        } else if (FileUtils2.fileExists(mv)) {
            engineIndex = 1;
            engineVersion = loadEngineVersion(type, mv);
        } else {
            engineIndex = 0;
            engineVersion = "";
        }
        tv_engine.setText(engineNames[engineIndex] + " " + engineVersion);
    }

    private static final Pattern ENGINE_VERSION = Pattern.compile("RPGMAKER_VERSION\\s*=\\s*[\"']([^\"']+)[\"']");

    /** Reads Utils.RPGMAKER_VERSION out of a core script, a file or (type 2) a URL. */
    public static String loadEngineVersion(int gameType, String coreJsPath) {
        String text = "";
        if (gameType == 2) {
            try {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(coreJsPath).build()).execute();
                if (response.isSuccessful()) text = response.body().string();
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (FileUtils2.fileExists(coreJsPath)) {
            text = FileUtils2.readFileText(coreJsPath);
        }
        Matcher m = ENGINE_VERSION.matcher(text == null ? "" : text);
        return m.find() ? m.group(1) : "";
    }

    // ---- Languages --------------------------------------------------------------------------

    /** The label of a language code: a string resource of that name, else the locale's own name. */
    public static String getStringByName(AddLocalGameActivity a, Context context, String name) {
        if (TextUtils.isEmpty(name)) return "";
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : new Locale(name).getDisplayName();
    }

    /** Loads the game name from language/<value>.json; the first entry is the original name. */
    public static void updateNameFromUrl(AddLocalGameActivity a, String value) {
        if (a.languageIndex == 0) {
            a.gameName = a.gameNameDefault;
            a.et_name.setText(a.gameName);
            return;
        }
        a.setLoading2(a.getString(R.string.reading_game_config), true);
        new Thread(new LanguageLoadTask(a, value)).start();
    }

    /** True when language/<value>.json exists for the game: a file, a package entry or a URL. */
    public static boolean hasLanguageFile(int mode, AddLocalGameActivity a, String value) {
        String name = "language/" + value + ".json";
        if (mode == 1) return FileUtils2.fileExists(a.gamePath + "/" + name);
        if (mode == 3 || mode == 4) return IxleRio.getInstance().getAopFile(name) != null;
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(a.gamePath + name).head().build()).execute();
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs off the UI thread: offers the language files lying in the game folder (GameConfigFileFilter)
     * for import into <gamePath>/language.
     */
    public static void promptNewTranslations(AddLocalGameActivity a) {
        a.runOnUiThread(new ShowScanningMessageTask(a));
        File[] files = TextUtils.isEmpty(a.gamePath) ? null : new File(a.gamePath).listFiles(new GameConfigFileFilter());
        if (files == null || files.length == 0) return;
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) names[i] = files[i].getName();
        boolean[] selected = new boolean[files.length];
        AlertDialog.Builder builder = new AlertDialog.Builder(a.themed()).setTitle(R.string.import_language_files)
                .setMultiChoiceItems(names, selected, new MultiChoiceSelectionListener(selected))
                .setPositiveButton(R.string.ok, new LanguageImportListener(a, selected, files))
                .setNegativeButton(R.string.cancel, new StartScanDialogListener(a));
        a.runOnUiThread(new ShowDialogTask(builder));
        a.runOnUiThread(new ScheduleLocalGameRefreshTask(a));
    }

    /** Language list choice. */
    static final class LanguagePickListener implements android.content.DialogInterface.OnClickListener {
        final AddLocalGameActivity activity;

        LanguagePickListener(AddLocalGameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.languageIndex = which;
            activity.tv_language.setText(activity.languageValues[which]);
            updateNameFromUrl(activity, activity.languageValues[which]);
        }
    }

    /** Renderer or orientation choice. */
    static final class ChoiceListener implements android.content.DialogInterface.OnClickListener {
        final AddLocalGameActivity activity;
        final boolean orientation;

        ChoiceListener(AddLocalGameActivity activity, boolean orientation) {
            this.activity = activity;
            this.orientation = orientation;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
            if (orientation) {
                activity.orientationIndex = which;
                activity.tv_orientation.setText(activity.orientationNames[which]);
            } else {
                activity.rendererIndex = which;
                activity.tv_renderer.setText(activity.rendererNames[which]);
            }
        }
    }

    // ---- Static accessors used by ConfigLoader ----------------------------------------------

    static String getFilePath(AddLocalGameActivity a) { return a.gamePath; }
    static int getGameType(AddLocalGameActivity a) { return a.gameType; }
    static LocalGameEntity getGameEntity(AddLocalGameActivity a) { return a.gameEntity; }
    static Context getActivity(AddLocalGameActivity a) { return a.context; }
    static void setLanguageIndex(AddLocalGameActivity a, int v) { a.languageIndex = v; }
    static void setNwjs(AddLocalGameActivity a, boolean v) { a.nwjs = v; }
    static void setDownscaleTextures(AddLocalGameActivity a, boolean v) { a.downscaleTextures = v; }
    static void setFixTilemapOrder(AddLocalGameActivity a, boolean v) { a.fixTilemapOrder = v; }
    static void setOverrideFlag1(AddLocalGameActivity a, boolean v) { a.overrideNwjs = v; }
    static void setOverrideFlag3(AddLocalGameActivity a, boolean v) { a.overrideAndroidChrome = v; }
    static void setOverrideFlag4(AddLocalGameActivity a, boolean v) { a.overrideMobileDevice = v; }
    static void setOverrideFlag5(AddLocalGameActivity a, boolean v) { a.overrideLocalMode = v; }
    static void setOverrideFlag6(AddLocalGameActivity a, boolean v) { a.overridePlaytest = v; }
    static void setDisableFlag1(AddLocalGameActivity a, boolean v) { a.disableCheat = v; }
    static void setDisableFlag2(AddLocalGameActivity a, boolean v) { a.disableSave = v; }
    static void setDisableFlag3(AddLocalGameActivity a, boolean v) { a.disableTerminal = v; }
    static void setDisableFlag4(AddLocalGameActivity a, boolean v) { a.disablePlaytest = v; }
    static void setDisableFlag5(AddLocalGameActivity a, boolean v) { a.disableExternalAssets = v; }
    static void setDisablePatch(AddLocalGameActivity a, boolean v) { a.disablePatch = v; }
    static void setHandleSvActors(AddLocalGameActivity a, boolean v) { a.handleSvActors = v; }
    static void setRendererIndex(AddLocalGameActivity a, int v) { a.rendererIndex = v; }
    static int getRendererIndex(AddLocalGameActivity a) { return a.rendererIndex; }
    static String[] getRendererNames(AddLocalGameActivity a) { return a.rendererNames; }
    static void setOrientationIndex(AddLocalGameActivity a, int v) { a.orientationIndex = v; }
    static int getOrientationIndex(AddLocalGameActivity a) { return a.orientationIndex; }
    static String[] getOrientationNames(AddLocalGameActivity a) { return a.orientationNames; }
    static void setTolerance(AddLocalGameActivity a, boolean v) { a.tolerance = v; }
    static void setDynamicInjection(AddLocalGameActivity a, boolean v) { a.dynamicInjection = v; }
    static void setGameName(AddLocalGameActivity a, String v) { a.gameName = v; }
    static String getGameName(AddLocalGameActivity a) { return a.gameName; }
    static void setGameNameDefault(AddLocalGameActivity a, String v) { a.gameNameDefault = v; }
    static void setGameVersion(AddLocalGameActivity a, String v) { a.gameVersion = v; }
    static void setCoverPath(AddLocalGameActivity a, String v) { a.coverPath = v; }
    static String getCoverPath(AddLocalGameActivity a) { return a.coverPath; }
    static void setGameAuthor(AddLocalGameActivity a, String v) { a.gameAuthor = v; }
    static void setGameSocial(AddLocalGameActivity a, String v) { a.gameSocial = v; }
    static void setSortOrder(AddLocalGameActivity a, int v) { a.sortOrder = v; }
    static void setFontMain(AddLocalGameActivity a, String v) { a.fontMain = v; }
    static void setFontNumber(AddLocalGameActivity a, String v) { a.fontNumber = v; }
    /** Receives dependencies.app, the app version the game needs. */
    static void setAuthor(AddLocalGameActivity a, String v) { a.requiredAppVersion = v; }
    static void setDependWebview(AddLocalGameActivity a, String v) { a.requiredWebViewVersion = v; }
    static void setPatchGroupJson(AddLocalGameActivity a, String v) { a.patchGroupJson = v; }
    static List<PatchGroupEntity> getPatchGroups(AddLocalGameActivity a) { return a.patchGroups; }
    static void setGamepadJson(AddLocalGameActivity a, String v) { a.gamepadJson = v; }
    static List<InputControlProfileEntity> getInputControls(AddLocalGameActivity a) { return a.inputControls; }
    /** The game's original language code, the key of the first language entry. */
    static String getTolerance(AddLocalGameActivity a) { return a.locale; }
    static String[] getKeyArray(AddLocalGameActivity a) { return a.languageLabels; }
    static String[] getEngineValues(AddLocalGameActivity a) { return a.languageKeys; }
    static void setEngineValues(AddLocalGameActivity a, String[] v) { a.languageKeys = v; }
    static String[] getLanguageValues(AddLocalGameActivity a) { return a.languageValues; }
    static void setLanguageValues(AddLocalGameActivity a, String[] v) { a.languageValues = v; }

    /** Hands the disable flags to SetDisableActivity through GlobalState. */
    static void updateLocalGameState(AddLocalGameActivity a) {
        GlobalState.disablePlaytest = a.disablePlaytest;
        GlobalState.disableCheat = a.disableCheat;
        GlobalState.disableTerminal = a.disableTerminal;
        GlobalState.disableExternalAssets = a.disableExternalAssets;
        GlobalState.disablePatch = a.disablePatch;
        GlobalState.disableSave = a.disableSave;
    }

    /** Hands the override flags to SetOverrideActivity through GlobalState. */
    static void updateOverrideState(AddLocalGameActivity a) {
        GlobalState.overrideNwjs = a.overrideNwjs;
        GlobalState.overrideAndroidChrome = a.overrideAndroidChrome;
        GlobalState.overrideMobileDevice = a.overrideMobileDevice;
        GlobalState.overrideLocalMode = a.overrideLocalMode;
        GlobalState.overridePlaytest = a.overridePlaytest;
    }

    static void updateHandlerState(AddLocalGameActivity a) {
        GlobalState.handleSvActors = a.handleSvActors;
    }

    // ---- Archives ---------------------------------------------------------------------------

    /** Opens the archive on a worker thread and checks whether it needs a password. */
    public static void startExtractThread(AddLocalGameActivity a, String name, String filePath, String password,
                                          String format, boolean isStream, boolean extraFlag) {
        a.setLoading(a.getString(R.string.probing_archive), true);
        new Thread(new ArchiveExtractRunnable(a, name, format, password, filePath, isStream, extraFlag)).start();
    }

    /**
     * The archive opened (with this password, if any): asks where to extract it. Unchecking "extract
     * all" extracts only the entries under the folder typed in the field.
     */
    public static void showArchivePasswordDialog(AddLocalGameActivity a, String name, String filePath, String password,
                                                 String format, boolean isStream, boolean extraFlag) {
        a.hideLoading(false);
        LinearLayout layout = new LinearLayout(a);
        layout.setOrientation(LinearLayout.VERTICAL);
        final CheckBox checkBox = new CheckBox(a);
        checkBox.setText(R.string.extract_all_entries);
        checkBox.setChecked(true);
        final EditText editText = new EditText(a);
        editText.setHint(R.string.extract_only_folder);
        editText.setEnabled(false);
        checkBox.setOnClickListener(v -> editText.setEnabled(!checkBox.isChecked()));
        layout.addView(checkBox);
        layout.addView(editText);
        new AlertDialog.Builder(a.themed()).setTitle(R.string.extract_archive)
                .setMessage(a.getString(R.string.extract_a_to_b, filePath, name))
                .setView(layout)
                .setPositiveButton(R.string.ok, new ExtractStartListener(a, checkBox, editText, isStream, name, filePath, password, format, extraFlag))
                .setNegativeButton(R.string.cancel, new DismissDialogClickListenerA())
                .show();
    }

    /**
     * Shows the end state in the progress dialog: succeeded (detail = the output folder), failed,
     * or, with neither text, aborted. OK then goes on to the extracted folder.
     */
    public final void showExtractResult(String result, String detail, boolean failed) {
        extractPending = false;
        if (result == null && detail == null) {
            result = getString(R.string.extraction_aborted);
        } else if (!failed) {
            result = getString(R.string.extraction_succeeded);
        }
        if (progressResultText != null) {
            progressResultText.setText(result);
            statusErrorText.setText(detail == null ? "" : detail);
            pauseButton.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.VISIBLE);
        }
        toggleKeepScreenOn(true);
        hideLoading(false);
    }

    /** Switches keep-screen-on off (or, from the icon, toggles it). */
    public final void toggleKeepScreenOn(boolean off) {
        keepScreenOnEnabled = !off && !keepScreenOnEnabled;
        if (keepScreenOnEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (keepScreenOnIcon != null) {
            keepScreenOnIcon.setAlpha(keepScreenOnEnabled ? 1f : 0.4f);
            keepScreenOnIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icon_sun));
        }
    }

    /** Counts and percentage of the progress dialog. */
    public final void updateCounter() {
        if (extractedCountText == null) return;
        extractedCountText.setText("" + extractedCount);
        sizeText.setText(FileSize.format(completedBytes));
        totalSizeText.setText(FileSize.format(totalBytes));
        int percent = totalBytes > 0 ? (int) (completedBytes * 100 / totalBytes) : 0;
        progressPercentText.setText("" + percent);
        progressBar.setProgress(percent);
    }

    /** Shows the counters (detailsShown) or the list of extracted entries (listExpanded). */
    public final void updateDetailsView() {
        detailsLayoutTop.setVisibility(detailsShown || listExpanded ? View.VISIBLE : View.GONE);
        detailsLayoutBottom.setVisibility(detailsShown || listExpanded ? View.VISIBLE : View.GONE);
        detailsList.setVisibility(listExpanded ? View.VISIBLE : View.GONE);
        detailsToggleButton.setText(detailsShown || listExpanded ? R.string.hide_details : R.string.show_details);
        if (listExpanded && extractAdapter != null) extractAdapter.notifyDataSetChanged();
    }

    static final class FileSize {
        static String format(long bytes) {
            if (bytes < 1024) return bytes + " B";
            if (bytes < 1024 * 1024) return String.format(Locale.ROOT, "%.1f KB", bytes / 1024f);
            return String.format(Locale.ROOT, "%.1f MB", bytes / (1024f * 1024f));
        }
    }

    /** Open callback that also answers the password question. */
    public class ArchiveOpenCallback implements IArchiveOpenCallback, ICryptoGetTextPassword {
        final String password;

        public ArchiveOpenCallback(String password) {
            this.password = password;
        }

        @Override
        public void setTotal(Long files, Long bytes) {
        }

        @Override
        public void setCompleted(Long files, Long bytes) {
        }

        @Override
        public String cryptoGetTextPassword() throws SevenZipException {
            if (TextUtils.isEmpty(password)) throw new SevenZipException("need_password");
            return password;
        }
    }

    /**
     * Hands 7-Zip the volumes of a split archive by name (game.part2.rar, game.z02 …). Every stream
     * it opens is closed by release()/closeAll().
     */
    public class ArchiveStreamHolder extends ArchiveOpenCallback implements IArchiveOpenVolumeCallback {
        final HashMap<String, RandomAccessFile> files = new HashMap<>();
        String currentName;

        public ArchiveStreamHolder(String password) {
            super(password);
        }

        @Override
        public Object getProperty(PropID propID) {
            return propID == PropID.NAME ? currentName : null;
        }

        @Override
        public IInStream getStream(String filename) throws SevenZipException {
            try {
                RandomAccessFile file = files.get(filename);
                if (file == null) {
                    if (!new File(filename).exists()) return null;
                    file = new RandomAccessFile(filename, "r");
                    files.put(filename, file);
                }
                file.seek(0);
                currentName = filename;
                return new RandomAccessFileInStream(file);
            } catch (IOException e) {
                throw new SevenZipException("Error opening " + filename, e);
            }
        }

        public void release() throws IOException {
            for (RandomAccessFile file : files.values()) file.close();
            files.clear();
        }

        public void closeAll() throws IOException {
            release();
        }
    }

    /** Volume source of VolumedArchiveInStream (game.7z.001, .002 …). */
    public class ArchiveInStreamHolder extends ArchiveStreamHolder {
        public ArchiveInStreamHolder(String password) {
            super(password);
        }
    }

    /**
     * Test pass (two arguments): decodes every entry without writing it; a failed entry ends the
     * pass with its result (WRONG_PASSWORD for an encrypted one that fails its check). Extraction (four arguments): writes every entry under
     * outDir, or only those under targetPath, and reports progress to the dialog.
     */
    public class ArchiveExtractCallback implements IArchiveExtractCallback, ICryptoGetTextPassword {
        final String outDir;
        final ISimpleInArchive simpleArchive;
        final String password;
        final String targetPath;
        final boolean test;
        OutputStream out;
        int index;
        boolean encrypted;

        public ArchiveExtractCallback(ISimpleInArchive simpleArchive, String password) {
            this(null, simpleArchive, password, null, true);
        }

        public ArchiveExtractCallback(String outDir, ISimpleInArchive simpleArchive, String password, String targetPath) {
            this(outDir, simpleArchive, password, targetPath, false);
        }

        ArchiveExtractCallback(String outDir, ISimpleInArchive simpleArchive, String password, String targetPath, boolean test) {
            this.outDir = outDir;
            this.simpleArchive = simpleArchive;
            this.password = password;
            this.targetPath = targetPath;
            this.test = test;
        }

        @Override
        public String cryptoGetTextPassword() throws SevenZipException {
            if (TextUtils.isEmpty(password)) throw new SevenZipException("need_password");
            return password;
        }

        @Override
        public ISequentialOutStream getStream(int i, ExtractAskMode mode) throws SevenZipException {
            if (extractAborted && !test) throw new SevenZipException("abort");
            index = i;
            ISimpleInArchiveItem item = simpleArchive.getArchiveItem(i);
            encrypted = item.isEncrypted();
            if (test || mode != ExtractAskMode.EXTRACT) return test ? new NonEmptyOutStream() : null;
            String path = item.getPath();
            if (!TextUtils.isEmpty(targetPath) && !path.replace('\\', '/').startsWith(targetPath)) return null;
            File base = new File(outDir);
            // A split archive's only entry is the joined archive, which goes beside the volumes.
            if (archive != null && archive.getArchiveFormat() == net.sf.sevenzipjbinding.ArchiveFormat.SPLIT) {
                base = base.getParentFile();
            }
            final File target = new File(base, path);
            try {
                if (!target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) return null;
                if (item.isFolder()) {
                    target.mkdirs();
                    return null;
                }
                target.getParentFile().mkdirs();
                out = new java.io.FileOutputStream(target);
            } catch (IOException e) {
                throw new SevenZipException("Error creating " + target, e);
            }
            return data -> {
                try {
                    out.write(data);
                } catch (IOException e) {
                    throw new SevenZipException(e);
                }
                return data.length;
            };
        }

        @Override
        public void prepareOperation(ExtractAskMode mode) {
        }

        @Override
        public void setOperationResult(ExtractOperationResult result) throws SevenZipException {
            closeOut();
            boolean wrongPassword = encrypted && (result == ExtractOperationResult.CRCERROR || result == ExtractOperationResult.DATAERROR);
            if (test) {
                if (result == ExtractOperationResult.OK) return;
                throw new SevenZipException(wrongPassword ? "WRONG_PASSWORD" : result.name());
            }
            String path = simpleArchive.getArchiveItem(index).getPath();
            extractedCount++;
            extractItems.add(new ExtractDetailEntity(path, result.name()));
            final int position = extractItems.size() - 1;
            runOnUiThread(new RefreshGameItemTask(AddLocalGameActivity.this, position));
            if (result != ExtractOperationResult.OK) {
                extractFailed = true;
                throw new SevenZipException(wrongPassword ? "WRONG_PASSWORD" : result.name());
            }
            if (extractedCount >= extractTotalCount) {
                extractSucceeded = true;
                runOnUiThread(new AddLocalGameTask(AddLocalGameActivity.this, outDir));
            }
        }

        void closeOut() {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                out = null;
            }
        }

        @Override
        public void setTotal(long total) {
            totalBytes = total;
        }

        @Override
        public void setCompleted(long complete) {
            completedBytes = complete;
        }
    }

}
