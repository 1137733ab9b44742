/*
 * Lets the user pick or clear two font files for a local game, a main font and a number font, and
 * passes the choice back through GlobalState. initData fills the paths and labels from intent
 * extras. A tap on a row records the chosen slot in selectedFontIndex and, after a storage
 * permission check, opens a file picker; a long press records the slot and asks whether to clear
 * it. Picked files are copied into a fonts folder beside the game's save path and stored as paths
 * relative to that folder's parent. Each pick or reset writes resultCode 12 and both font paths to
 * GlobalState.
 */
package com.ixlerio.app.module.home.game.local;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import app.base.BaseActivity;
import com.ixlerio.app.R;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;

import app.dialog.PermissionDialogListener;
import app.dialogs.FontsStoragePermissions;
import app.setting.callbacks.CancelClickListener;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.state.GlobalState;
import app.util.FileUtils2;
import app.util.StorageUtils;

@RuntimePermissions
public class SetFontsActivity extends BaseActivity {

    /**
     * Fallback game type when the extra is absent; it matches none of the types 1 to 4 that
     * pickFontFile checks.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * Compared against selectedFontIndex in pickFontFile, in the picker callback and in the reset
     * dialog.
     */
    public final int numberFontIndex = 1;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_font)
    RelativeLayout layout_font;
    @BindView(R.id.layout_font_number)
    RelativeLayout layout_font_number;
    @BindView(R.id.tv_font)
    TextView tv_font;
    @BindView(R.id.tv_font_number)
    TextView tv_font_number;
    public SetFontsActivity activity;
    public int gameType = 0;
    /**
     * Set from intent extras in initData, and any of them may stay null. Font paths written by the
     * picker are relative to the parent folder of gameSavePath, such as fonts/MyFont.ttf.
     */
    public String gamePath, gameSavePath, mainFontPath, numberFontPath;
    // 0 selects the main font, numberFontIndex the number font
    public int selectedFontIndex = -1;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_fonts;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.game_font);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {
        // pickFontFile passes activity as the Context for the storage helpers and the dialog, so
        // initData must run before a pick.
        activity = this;

        // Labels are cleared first so that a missing extra or an empty path leaves the row blank.
        tv_font.setText("");
        tv_font_number.setText("");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gameType = extras.getInt("extra_local_game_type", DEFAULT_TYPE);
            gamePath = extras.getString("extra_local_game_path");
            gameSavePath = extras.getString("extra_local_game_save_path");
            mainFontPath = extras.getString("extra_local_game_font_main");
            numberFontPath = extras.getString("extra_local_game_font_number");

            if (!TextUtils.isEmpty(mainFontPath)) {
                tv_font.setText(FileUtils2.getFileNameWithoutExtension(mainFontPath));
            }
            if (!TextUtils.isEmpty(numberFontPath)) {
                tv_font_number.setText(FileUtils2.getFileNameWithoutExtension(numberFontPath));
            }
        }
    }

    /**
     * Opens a single-file picker rooted at /sdcard that lists only ttf, otf and woff files, and
     * starts it in a folder tied to the slot or the game. It reads selectedFontIndex both here and
     * when the selection arrives, so the slot must be set before the call.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public final void pickFontFile() {
        DialogProperties properties = new DialogProperties();

        // single selection of files
        properties.selection_mode = 0;
        properties.selection_type = 0;
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");

        // Rebuilds an absolute path for the slot's current font from its relative form, so that
        // the picker opens where that font lives.
        String savePathDir = FileUtils2.getParentPath(gameSavePath);
        String currentFontPath = null;
        if (selectedFontIndex == 0) {
            currentFontPath = savePathDir + "/" + mainFontPath;
        } else if (selectedFontIndex == numberFontIndex) {
            currentFontPath = savePathDir + "/" + numberFontPath;
        }
        if (!TextUtils.isEmpty(currentFontPath)) {
            // The prefix /storage/emulated/0/ is rewritten to /sdcard/ so that the offset sits
            // under the picker's root. For example, the parent of
            // /storage/emulated/0/Games/fonts/A.ttf becomes /sdcard/Games/fonts.
            properties.offset = new File(FileUtils2.getParentPath(currentFontPath).replace(
                    "/storage/emulated/0/",
                    "/sdcard/"
            ));
        } else {
            // With no current font path, the game type decides the start folder: type 1 uses
            // gamePath, types 2 to 4 use the save file's folder, and any other type or a missing
            // path uses the storage path from StorageUtils.
            if (gameType == 1) {
                if (TextUtils.isEmpty(gamePath)) {
                    properties.offset = new File(StorageUtils.getStoragePath(activity).replace(
                            "/storage/emulated/0/",
                            "/sdcard/"));
                } else {
                    // The game folder is created when it is missing, so the picker can open inside
                    // it.
                    if (!FileUtils2.fileExists(gamePath)) {
                        FileUtils2.createDirectory(gamePath);
                    }
                    properties.offset = new File(gamePath.replace(
                            "/storage/emulated/0/",
                            "/sdcard/"
                    ));
                }
            } else if (gameType == 2 || gameType == 3 || gameType == 4) {
                if (TextUtils.isEmpty(gameSavePath)) {
                    properties.offset = new File(StorageUtils.getStoragePath(activity).replace(
                            "/storage/emulated/0/",
                            "/sdcard/"));
                } else {
                    properties.offset = new File(FileUtils2.getParentPath(gameSavePath).replace(
                            "/storage/emulated/0/",
                            "/sdcard/"
                    ));
                }
            } else {
                properties.offset = new File(StorageUtils.getStoragePath(activity).replace(
                        "/storage/emulated/0/",
                        "/sdcard/"));
            }
        }
        properties.extensions = new String[]{"ttf", "otf", "woff"};
        properties.show_hidden_files = false;
        FilePickerDialog dialog = new FilePickerDialog(activity, properties, android.R.style.Theme_DeviceDefault);
        dialog.setTitle(R.string.select_game_font_file);
        dialog.setDialogSelectionListener(files -> {
            // Only the first selected file is used. It is copied into a fonts folder beside the
            // save file, and that folder is created if needed. For a file whose name part is
            // MyFont and whose extension is TTF, the stored path is fonts/MyFont.ttf, because the
            // extension is lowercased.
            String parentDir = FileUtils2.getParentPath(gameSavePath);
            File fontsDir = new File(parentDir, "fonts");
            if (!fontsDir.exists()) fontsDir.mkdirs();
            String fontPath = "fonts/" + FileUtils2.getFileNameWithoutExtension(files[0]) + "." + FileUtils2.getExtensionOnly(files[0]).toLowerCase();
            File newFont = new File(parentDir, fontPath);
            FileUtils2.copyFile(files[0], newFont.getPath());
            if (selectedFontIndex == 0) {
                mainFontPath = fontPath;
                tv_font.setText(FileUtils2.getFileNameWithoutExtension(fontPath));
            } else if (selectedFontIndex == numberFontIndex) {
                numberFontPath = fontPath;
                tv_font_number.setText(FileUtils2.getFileNameWithoutExtension(fontPath));
            }
            // Both paths are published, so the slot that was not picked keeps the value this
            // screen holds.
            GlobalState.resultCode = 12;
            GlobalState.fontMain = mainFontPath;
            GlobalState.fontNumber = numberFontPath;
        });
        dialog.show();
    }

    /**
     * Opens the picker at once if the storage permissions are held. Otherwise it either shows a
     * rationale dialog whose buttons hand codes 12 and 13 to PermissionDialogListener, or asks the
     * system directly with request code 10, which onRequestPermissionsResult handles.
     */
    public final void checkPermissionThenPick() {
        String[] permissions = FontsStoragePermissions.STORAGE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(this, permissions)) {
            pickFontFile();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                FontsStoragePermissions.FontsStoragePermissionRequest listener = new FontsStoragePermissions.FontsStoragePermissionRequest(this);
                // Show the permission rationale dialog.
                new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                        .setMessage(R.string.permission_storage_rationale_3)
                        .setPositiveButton(R.string.allow, new PermissionDialogListener(listener, 12))
                        .setNegativeButton(R.string.deny, new PermissionDialogListener(listener, 13))
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, permissions, 10);
            }
        }
    }

    /**
     * Only request code 10 is handled. On a grant the picker opens. On a denial, a false rationale
     * flag is taken to mean the user chose not to be asked again, and the matching toast is shown.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 10:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    pickFontFile();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, FontsStoragePermissions.STORAGE_PERMISSIONS)) {
                        Toast.makeText(this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                // Ignore all other requests.
                break;
        }
    }


    /**
     * Asks before clearing the slot held in selectedFontIndex. On OK that slot's path becomes null
     * and its label blank, and the result is published the same way as after a pick.
     */
    public final void showResetFontDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));
        dialog.setTitle(R.string.notice_title);
        dialog.setMessage(getString(R.string.remove_font_path_intro, getString(R.string.app_name)));
        dialog.setPositiveButton(R.string.ok, (_dialog, which) -> {
            if (selectedFontIndex == 0) {
                mainFontPath = null;
                tv_font.setText("");
            } else if (selectedFontIndex == numberFontIndex) {
                numberFontPath = null;
                tv_font_number.setText("");
            }
            GlobalState.resultCode = 12;
            GlobalState.fontMain = mainFontPath;
            GlobalState.fontNumber = numberFontPath;

        });
        dialog.setNegativeButton(R.string.cancel, new CancelClickListener());
        dialog.show();
    }


    /**
     * A tap sets the slot and then runs the permission check and picker. The slot must come first
     * because the picker and its callback read it. Any other id returns without changing anything.
     */
    @OnClick({R.id.layout_font, R.id.layout_font_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_font:
                selectedFontIndex = 0;

                break;

            case R.id.layout_font_number:
                selectedFontIndex = numberFontIndex;
                break;

            default:
                return;
        }
        checkPermissionThenPick();
    }

    /**
     * A long press sets the slot the same way and then offers to clear it.
     */
    @OnLongClick({R.id.layout_font, R.id.layout_font_number})
    public void onLongClick(View view) {
        switch (view.getId()) {
            case R.id.layout_font:
                selectedFontIndex = 0;
                break;

            case R.id.layout_font_number:
                selectedFontIndex = numberFontIndex;
                break;

            default:
                return;
        }
        showResetFontDialog();
    }

    /**
     * The toolbar's up arrow acts like the back button.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
