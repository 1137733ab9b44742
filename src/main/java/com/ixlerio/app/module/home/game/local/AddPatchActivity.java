/*
 * Shows a form for creating or editing one text-replacement patch and returns the result through
 * GlobalState. launch packs a save path, an optional existing PatchEntity, its position and the
 * current patch count into extras. initData fills the form from those extras: from the entity when
 * one is given, otherwise with defaults and a sort value placed after the existing patches. The
 * target file comes from a file picker that opens only once storage permission is granted, and is
 * kept as a path relative to the game folder where the path allows it. Submitting checks the
 * title, pattern and file, then savePatch builds a PatchEntity from the form into
 * GlobalState.currentPatch and finishes.
 */
package com.ixlerio.app.module.home.game.local;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;

import app.dialog.PermissionDialogListener;
import app.dialogs.DismissButtonListener;
import app.dialogs.StoragePermissionHolder;

import java.io.File;
import java.io.Serializable;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.state.GlobalState;

import app.util.StorageUtils;
import app.util.FileUtils2;

/**
 * openFilePicker is marked for PermissionsDispatcher, but the click handler below checks and
 * requests the storage permissions itself, using request code 4.
 */
@RuntimePermissions
public class AddPatchActivity extends BaseActivity {

    /**
     * Sort value stored when the sort field is not a plain run of digits. AddPatchGroupActivity
     * reuses it.
     */
    public static final int DEFAULT_VALUE = 0;


    /**
     * Set to this in initData and used as the Context for StorageUtils.getStoragePath in
     * openFilePicker, so it stays null until initData runs.
     */
    public AddPatchActivity hostActivity;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.sw)
    Switch sw;

    @BindView(R.id.layout_engine)
    RelativeLayout layout_engine;

    @BindView(R.id.tv_engine)
    TextView tv_engine;

    @BindView(R.id.et_sort)
    EditText et_sort;

    @BindView(R.id.et_engine_version)
    EditText et_engine_version;

    @BindView(R.id.et_author)
    EditText et_author;

    @BindView(R.id.et_title)
    EditText et_title;

    @BindView(R.id.et_description)
    EditText et_description;

    @BindView(R.id.layout_in_file)
    RelativeLayout layout_in_file;

    @BindView(R.id.tv_in_file)
    TextView tv_in_file;

    @BindView(R.id.et_pattern)
    EditText et_pattern;

    @BindView(R.id.et_replacement)
    EditText et_replacement;

    @BindView(R.id.btn_submit)
    Button btn_submit;


    /**
     * enabled and engineIndex follow the switch and the engine dialog as they change, inFile
     * follows the picker and the clear dialog, and the remaining strings plus sort are only filled
     * in savePatch.
     */
    public boolean enabled = false; //是否启用
    public int engineIndex = 0; //当前引擎索引
    public String engineVersion = ""; //引擎版本
    public String author = ""; //作者
    public String title = ""; //补丁标题(名称)
    public String description = ""; //补丁描述
    public String inFile = ""; //补丁作用的文件
    public String pattern = ""; //匹配内容
    public int sort = 0; //排序
    /**
     * Loaded from R.array.patch_engine_array in initData. engineIndex, including a value read from
     * a stored patch, must be a valid index into it or setting tv_engine fails.
     */
    public String[] engineNames;

    /**
     * Stays -1 unless extras are present, and is copied to GlobalState.selectedIndex only when an
     * existing patch is being edited.
     */
    public int patchPosition = -1; //当前编辑的第几个patch

    /**
     * The picker's starting folder is derived from this path through FileUtils2.getParentPath.
     */
    public String savePath = "";
    /**
     * Non-null only when the extras carried a PatchEntity, which puts the screen in edit mode for
     * the title, the button label and savePatch.
     */
    public PatchEntity patchEntity;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_patch;
    }

    @Override
    public final void initViews() {

        if (patchEntity != null) {
            mToolbar.setTitle(R.string.edit_patch);
        } else {
            mToolbar.setTitle(R.string.add_patch);
        }
        // The toolbar must be installed before getSupportActionBar, or the up arrow would not be
        // enabled on it. Its tap arrives as android.R.id.home.
        setSupportActionBar(mToolbar);

        //显示返回键
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //显示返回键 监听事件在Activity#onOptionsItemSelected()
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {

        hostActivity = this;

        // The form is reset to defaults first (disabled, engine 0, sort "0", empty texts), so
        // launching without extras still shows a usable blank form.
        engineNames = getResources().getStringArray(R.array.patch_engine_array);
        sw.setChecked(enabled);
        tv_engine.setText(engineNames[engineIndex]);
        et_engine_version.setText("");
        tv_in_file.setText("");
        et_sort.setText("0");
        et_author.setText("");
        et_title.setText("");
        et_description.setText("");
        et_pattern.setText("");
        et_replacement.setText("");
        Bundle bundle = getIntent().getExtras();
        // Without extras none of the fields below are read, and savePath stays "" for the picker.
        if (bundle != null) {
            //保存路径
            savePath = bundle.getString("extra_local_game_save_path");
            //当前补丁索引(在全部补丁中)
            patchPosition = bundle.getInt("EXTRA_LOCAL_GAME_PATCH_POSITION");
            //补丁总数
            int patchSize = bundle.getInt("EXTRA_LOCAL_GAME_PATCH_SIZE");

            Serializable serializable = bundle.getSerializable("EXTRA_LOCAL_GAME_PATCH_BEAN");
            // A null or non-PatchEntity extra leaves patchEntity null, so the screen acts as
            // "add".
            if (serializable instanceof PatchEntity)
                patchEntity = (PatchEntity) serializable;
            if (patchEntity != null) {
                btn_submit.setText(R.string.edit);
                enabled = patchEntity.isEnable();
                sw.setChecked(enabled);
                inFile = patchEntity.getInFile();
                tv_in_file.setText(inFile);
                // Concatenation turns the int sort into text for the field, e.g. 20 becomes "20".
                et_sort.setText(patchEntity.getSort() + "");
                engineIndex = patchEntity.getEngine();
                // The engine name is looked up from the stored index rather than stored as text.
                tv_engine.setText(engineNames[engineIndex]);
                et_engine_version.setText(patchEntity.getEngineVersion());
                et_author.setText(patchEntity.getAuthor());
                et_title.setText(patchEntity.getTitle());
                et_description.setText(patchEntity.getDescription());
                et_pattern.setText(patchEntity.getPattern());
                et_replacement.setText(patchEntity.getReplacement());
            } else {
                //新补丁默认排在已有补丁之后
                et_sort.setText(String.valueOf((patchSize + 1) * 10));
            }

        }
    }

    @OnClick({R.id.sw, R.id.layout_engine, R.id.layout_in_file, R.id.btn_submit})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.sw:
                // Read after the toggle, so enabled always matches what the switch now shows.
                enabled = sw.isChecked();
                break;

            case R.id.layout_engine:
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(getString(R.string.game_engine_select));
                // The current engineIndex is pre-checked, and the choice is handled by
                // AddPatchEngineListener, which receives this activity.
                builder.setSingleChoiceItems(engineNames, engineIndex, new AddPatchEngineListener(this));
                builder.setNegativeButton(getString(R.string.cancel), new DismissButtonListener());
                builder.show();
                break;

            case R.id.layout_in_file:
                // There are three paths. If permission is already granted the picker opens. If a
                // rationale is due, an explanation dialog appears first. Otherwise the system
                // request is made directly, and its answer comes back in
                // onRequestPermissionsResult under code 4.
                if (PermissionUtils.hasSelfPermissions(this, StoragePermissionHolder.storagePermissions)) {
                    openFilePicker();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, StoragePermissionHolder.storagePermissions)) {
                    StoragePermissionHolder.StoragePermissionDeniedRequest storagePermissionDeniedRequest = new StoragePermissionHolder.StoragePermissionDeniedRequest(this);
                    new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                            .setMessage(R.string.permission_storage_rationale_13)
                            .setPositiveButton(R.string.allow, new PermissionDialogListener(storagePermissionDeniedRequest, 8))
                            .setNegativeButton(R.string.deny, new PermissionDialogListener(storagePermissionDeniedRequest, 9)).show();
                } else {
                    ActivityCompat.requestPermissions(this, StoragePermissionHolder.storagePermissions, 4);
                }
                break;

            case R.id.btn_submit:

                // Checks run in the order title, pattern, file, and the first failing one stops
                // the submit. An empty file does not block the save: it opens a confirmation whose
                // OK saves anyway.
                if (TextUtils.isEmpty(et_title.getText().toString())) {
                    et_title.requestFocus();
                    et_title.setError(getString(R.string.patch_title_can_not_be_empty));
                    return;
                }

                if (TextUtils.isEmpty(et_pattern.getText().toString())) {
                    et_pattern.requestFocus();
                    et_pattern.setError(getString(R.string.patch_pattern_can_not_be_empty));
                    return;
                }
                if (TextUtils.isEmpty(tv_in_file.getText())) {
                    showClearPathDialog(true);
                    return;
                }
                savePatch();
                break;
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request sent with code 4 in onClick is handled here.
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                openFilePicker();  //拿到权限后再次执行
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, StoragePermissionHolder.storagePermissions)) {
                Toast.makeText(this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The extra keys must match those read in initData. Pass null for patch to add a new patch, in
     * which case patchSize sets the default sort.
     */
    public static void launch(Activity activity, String savePath, PatchEntity patch, int position, int patchSize) {
        Intent intent = new Intent(activity, AddPatchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_local_game_save_path", savePath);
        bundle.putSerializable("EXTRA_LOCAL_GAME_PATCH_BEAN", patch);
        bundle.putInt("EXTRA_LOCAL_GAME_PATCH_POSITION", position);
        bundle.putInt("EXTRA_LOCAL_GAME_PATCH_SIZE", patchSize);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @OnLongClick(R.id.layout_in_file)
    public void onLongClick(View view) {
        switch (view.getId()) {
            case R.id.layout_in_file:
                // Long-pressing the file row offers to clear the chosen file instead of picking
                // one.
                showClearPathDialog(false);
                break;
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public final void openFilePicker() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        // Root and error folder are fixed at /sdcard. Every start folder below is rewritten from
        // /storage/emulated/0/ to /sdcard/ so it lies under that root.
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");

        // This parent of savePath is the base for every start folder below.
        String offset = FileUtils2.getParentPath(savePath);

        // With no file chosen, the picker starts in the parent of savePath, or in
        // StorageUtils.getStoragePath when that is empty. With a file chosen, it starts in the
        // folder of the edited patch's stored file, taken relative to that parent.
        if (TextUtils.isEmpty(inFile)) {
            if (TextUtils.isEmpty(offset)) {
                properties.offset = new File(StorageUtils.getStoragePath(hostActivity).replace("/storage/emulated/0/", "/sdcard/"));
            } else {
                properties.offset = new File(offset.replace("/storage/emulated/0/", "/sdcard/"));
            }
        } else {
            String patchInFile;
            if (patchEntity != null) {
                patchInFile = patchEntity.getInFile();
            } else {
                patchInFile = "";
            }
            // A patch on index.html starts the picker directly in the base folder.
            if (patchInFile.equalsIgnoreCase("index.html")) {
                properties.offset = new File(offset.replace("/storage/emulated/0/", "/sdcard/"));
            } else {
                // Example: base "/sdcard/G/www" with stored file "js/plugins/a.js" gives
                // "/sdcard/G/www/js/plugins/a.js", whose parent folder becomes the start. For a
                // new patch, patchInFile is "", so the path is just base + "/".
                String filePathLocal = offset + "/" + patchInFile;
                offset = FileUtils2.getParentPath(filePathLocal);
                properties.offset = new File(offset.replace("/storage/emulated/0/", "/sdcard/"));
            }
        }


        // Extension filter given to the picker, so only index.html and JavaScript files are
        // offered.
        properties.extensions = new String[]{"index.html", ".js"};
        properties.show_hidden_files = false;

        FilePickerDialog dialog = new FilePickerDialog(this, properties, android.R.style.Theme_DeviceDefault);
        dialog.setTitle(R.string.select_file_search_in);

        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {

                // In single-selection mode, the first entry is the one file the user picked.
                String filePath = files[0];

                //只保存相对于游戏目录的路径
                if (!TextUtils.isEmpty(filePath)) {
                    // Examples: ".../www/js/plugins/a.js" gives "js/plugins/a.js".
                    // ".../www/index.html" gives "index.html". "/storage/emulated/0/x/b.js" gives
                    // "/x/b.js" because there is no /js/ and no index.html in it.
                    int relativePathIndex = filePath.lastIndexOf("/js/");
                    if (relativePathIndex < 0) {
                        relativePathIndex = filePath.lastIndexOf("index.html");
                        if (relativePathIndex < 0) {
                            inFile = filePath.replace("/storage/emulated/0", "");
                        } else {
                            inFile = filePath.substring(relativePathIndex); //index.html
                        }
                    } else {
                        inFile = filePath.substring(relativePathIndex + 1); //js/plugins/*.js
                    }
                } else {
                    inFile = "";
                }


                // Only the view and inFile change here. Nothing is saved until submit.
                tv_in_file.setText(inFile);
            }
        });
        dialog.show();
    }

    /**
     * With hasSave true (submit with no file) OK saves the patch as it is. With false (long press)
     * OK clears the chosen file.
     */
    public final void showClearPathDialog(boolean hasSave) {
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));
        alert.setTitle(R.string.notice_title);

        String alertMsg = getString(R.string.remove_patch_file_path_intro, getString(R.string.app_name));
        alert.setMessage(alertMsg);
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (hasSave) {
                    savePatch();
                } else {
                    inFile = "";
                    tv_in_file.setText("");
                }
            }
        });
        // Save mode has no cancel button, so backing out of the dialog leaves the form open and
        // unsaved.
        if (!hasSave)
            alert.setNegativeButton(R.string.cancel, new DismissButtonListener());
        alert.show();
    }


    /**
     * 保存patch并返回
     */
    public final void savePatch() {
        // The edit flag and index are set only when an existing patch is being changed. Adding a
        // new patch sets only currentPatch.
        if (patchEntity != null) {
            GlobalState.patchEdited = true;
            GlobalState.selectedIndex = patchPosition; //当前编辑的第几个patch
        }

        String sortStr = et_sort.getText().toString();
        // Only plain digits count, so "", "-5" or " 12" store 0. A value past Integer.MAX_VALUE
        // such as 3000000000 also stores 0.
        try {
            sort = sortStr.matches("\\d+") ? Integer.parseInt(sortStr) : DEFAULT_VALUE;
        } catch (NumberFormatException e) {
            sort = DEFAULT_VALUE;
        }
        // Newlines are stripped from the engine version and title only. Author, description,
        // pattern and replacement keep theirs.
        engineVersion = et_engine_version.getText().toString().replace("\n", "");
        author = et_author.getText().toString();
        title = et_title.getText().toString().replace("\n", "");
        description = et_description.getText().toString();
        pattern = et_pattern.getText().toString();
        String replacement = et_replacement.getText().toString();

        // enabled and engineIndex come from the live UI events, not from reading views here.
        // inFile may be "" if the user confirmed saving without a file.
        GlobalState.currentPatch = new PatchEntity(enabled, sort, engineIndex, engineVersion, author, title, description, inFile, pattern, replacement);
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow behaves like back and leaves without writing anything to
                // GlobalState.
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
