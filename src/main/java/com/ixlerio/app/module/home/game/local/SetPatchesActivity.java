/*
 * Shows and edits the ordered patch list of a local game. The list arrives in the launching
 * intent, and new or edited patches come back through GlobalState: currentPatch, plus patchEdited
 * and selectedIndex for an edit. onResume merges that patch, sorts and renumbers the list, and
 * publishes it back into GlobalState with a result code. The import menu item asks for storage
 * permission first and opens a .json file picker only once the grant arrives.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.adapter.PatchAdapter;
import app.base.BaseActivity;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import app.dialogs.NoOpDialogClickListenerA;
import app.dialogs.PatchItemActionListener;
import app.state.GlobalState;
import app.util.FileUtils2;
import app.util.ImageViewerSupport;
import app.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * 添加游戏补丁
 */
@RuntimePermissions
public class SetPatchesActivity extends BaseActivity {

    /**
     * Fallback for gameType when no extras are supplied.
     */
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    /**
     * Self reference set in initData and used as the Context for the layout manager, dialogs and
     * storage lookups.
     */
    public SetPatchesActivity activity;
    //补丁适配器
    public PatchAdapter adapter;
    //游戏类型，默认值为0
    public int gameType = DEFAULT_VALUE;
    //游戏存档路径s
    public String gameSavePath;
    //补丁集合
    public List<PatchEntity> patches = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_patches;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.game_patch);
        // 设置Toolbar
        setSupportActionBar(mToolbar);
        // 显示返回按钮
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {
        this.activity = this;
        // With no extras at all, gameType stays 0, gameSavePath stays null and patches stays the
        // empty list from its initializer.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.gameType = extras.getInt("extra_local_game_type");
            this.gameSavePath = extras.getString("extra_local_game_save_path");
            //行号
            GlobalState.groupIndex = extras.getInt("EXTRA_LOCAL_GAME_PATCH_GROUP_POSITION");
            List<PatchEntity> patchList = (List<PatchEntity>) extras.getSerializable("EXTRA_LOCAL_GAME_PATCHES");
            // A missing patches extra becomes an empty list, so the adapter and onResume always
            // get a non-null list.
            if (patchList == null) {
                patchList = new ArrayList<>();
            }
            this.patches = patchList;
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // onResume changes patches in place and then calls notifyDataSetChanged on this adapter.
        this.adapter = new PatchAdapter(mRecyclerView, patches);
        mRecyclerView.setAdapter(adapter);
        // Separate instances of one listener type handle long presses and taps.
        adapter.longClickListener = new PatchItemActionListener(this);
        adapter.clickListener = new PatchItemActionListener(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The add and import actions exist only for game types 1 and 2; any other type gets no
        // menu items, but the back arrow still works.
        if (this.gameType == 1 || this.gameType == 2) {
            getMenuInflater().inflate(R.menu.menu_patches, menu);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else if (id == R.id.add) {
            AddPatchActivity.launch(this, this.gameSavePath,
                    null, -1, patches.size());
            return true;
        } else if (id == R.id.attach_file) {
            // Import: the picker opens once the result of request 13 comes back granted.
            ActivityCompat.requestPermissions(this, ImageViewerSupport.previewPermissions, 13);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the import request raised from the menu is handled here; other codes reach only the
        // superclass.
        if (requestCode == 13) {
            // Every requested permission must be granted before the picker opens.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                DialogProperties properties = new DialogProperties();
                properties.selection_mode = 0;
                properties.selection_type = 0;
                properties.root = new File("/sdcard");
                properties.error_dir = new File("/sdcard");
                // The picker starts in the folder that holds the save path, or in the StorageUtils
                // path when no save path is set; either one is rewritten to the /sdcard prefix
                // that root uses.
                if (TextUtils.isEmpty(gameSavePath)) {
                    properties.offset = new File(StorageUtils.getStoragePath(activity).replace("/storage/emulated/0/", "/sdcard/"));
                } else {
                    properties.offset = new File(FileUtils2.getParentPath(gameSavePath).replace("/storage/emulated/0/", "/sdcard/"));
                }
                properties.extensions = new String[]{".json"};
                properties.show_hidden_files = false;
                FilePickerDialog dialog = new FilePickerDialog(activity, properties, android.R.style.Theme_DeviceDefault);
                dialog.setTitle(R.string.select_game_patch_file);
                dialog.setDialogSelectionListener(new PatchFileSelectListener(this));
                dialog.show();
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, ImageViewerSupport.previewPermissions)) {
                Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // A non-null currentPatch is a patch waiting to be merged; it is cleared at the end of
        // this block on every path, so the same patch is not merged again on the next resume.
        if (GlobalState.currentPatch != null) {
            boolean startActivity = false;
            if (GlobalState.patchEdited) {
                //更新
                GlobalState.patchEdited = false;
                // Edit case: the entry at selectedIndex is replaced, so that index must be a valid
                // position in patches; the index is then reset to -1.
                patches.set(GlobalState.selectedIndex, GlobalState.currentPatch);
                GlobalState.selectedIndex = -1;
            } else {
                // contains relies on PatchEntity equality; a duplicate shows a notice and skips
                // sorting, renumbering and publishing, which leaves the list unchanged.
                if (patches.contains(GlobalState.currentPatch)) {
                    startActivity = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppTheme));
                    builder.setTitle(R.string.notice_title);
                    builder.setMessage(R.string.patch_exists);
                    builder.setPositiveButton(R.string.ok, new NoOpDialogClickListenerA());
                    builder.show();
                } else {
                    patches.add(GlobalState.currentPatch);
                }
            }
            if (!startActivity) {

                Collections.sort(patches, new PatchSortComparator());
                // The scroll target is the first patch whose sort matches currentPatch's sort
                // before renumbering, or 0 when none matches.
                int index = 0;
                for (int i = 0, size = patches.size(); i < size; i++) {
                    PatchEntity camera = patches.get(i);
                    if (camera.getSort() == GlobalState.currentPatch.getSort()) {
                        index = i;
                        break;
                    }
                }
                // 重新编号排序值
                for (int i = 0, size = patches.size(); i < size; i++) {
                    // Renumbers by position in steps of 10: three patches with sort 5, 10, 30
                    // after sorting become 10, 20, 30.
                    patches.get(i).setSort((i + 1) * 10);
                }
                this.adapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(index);
                //保存
                GlobalState.resultCode = 14;
                // Publishes the renumbered list in GlobalState together with result code 14.
                GlobalState.patchList = patches;
            }
            GlobalState.currentPatch = null;
        }
    }
}
