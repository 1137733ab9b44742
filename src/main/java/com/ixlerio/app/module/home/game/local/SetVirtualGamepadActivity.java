/*
 * Manages the list of virtual gamepad profiles attached to a local game. The list comes from the
 * launching intent. Profiles added or edited on another screen return through
 * GlobalState.editedGamepad and are merged, sorted and renumbered in onResume, while profiles
 * imported from a file are appended directly in the picker callback. Both paths publish the list
 * to GlobalState.gameConfigList with result code 18. Before importing, the activity checks storage
 * permission: it opens the picker at once, shows a rationale dialog, or requests access and waits
 * for onRequestPermissionsResult.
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

import app.base.BaseActivity;
import com.ixlerio.app.R;
import com.ixlerio.app.core.AppUtils;
import com.ixlerio.app.core.FileUtils;
import com.ixlerio.app.entity.game.InputControlProfileEntity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import app.dialog.PermissionDialogListener;
import app.dialogs.NoOpDialogClickListenerD;
import app.dialogs.SetVirtualGamepadItemListener;
import app.dialogs.SetVirtualGamepadPermissions;
import app.gamelist.GameListAdapter;
import profiles.InputControlProfileManager;
import app.state.GlobalState;
import app.util.FileUtils2;
import app.util.StorageUtils;
import app.util.ToastPoster;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SetVirtualGamepadActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    /**
     * Self reference set in initData and used as the Context for dialogs, the file picker and
     * profile lookups.
     */
    public SetVirtualGamepadActivity activity;
    public GameListAdapter adapter;
    /**
     * Entries are ordered by their sort field, and the whole list is published to GlobalState
     * after each change.
     */
    public List<InputControlProfileEntity> gamepadProfiles = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_virtual_gamepad;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.game_virtual_gamepad);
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
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            extras.getInt("extra_local_game_type");
            // Replaces the initial empty list with the list the launcher passed in.
            this.gamepadProfiles = (List<InputControlProfileEntity>) extras.getSerializable("EXTRA_LOCAL_GAME_PATCH_GROUP");
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // onResume and the picker callback change gamepadProfiles in place and then call
        // notifyDataSetChanged on this adapter.
        this.adapter = new GameListAdapter(mRecyclerView, gamepadProfiles);
        mRecyclerView.setAdapter(adapter);
        // Separate instances of one listener type serve long presses and taps.
        adapter.longClickListener = new SetVirtualGamepadItemListener(this);
        adapter.clickListener = new SetVirtualGamepadItemListener(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated for every game; no game type check applies here.
        getMenuInflater().inflate(R.menu.menu_patch_group, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else if (id == R.id.add) {
            AddVirtualGamepadActivity.start(this, null, -1, gamepadProfiles.size());
            return true;
        } else if (id == R.id.attach_file) {

            String[] permissions = SetVirtualGamepadPermissions.storagePermissions;
            // Permission is checked first, so the picker opens at once when access is already
            // held.
            if (PermissionUtils.hasSelfPermissions(this, permissions)) {
                showFilePicker();
            } else {
                // When the system advises a rationale, a dialog explains the need first; its two
                // buttons pass the deferred request to PermissionDialogListener with codes 16 and
                // 17.
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                    SetVirtualGamepadPermissions.SetVirtualGamepadStorageDeniedRequest permissionRequest =
                            new SetVirtualGamepadPermissions.SetVirtualGamepadStorageDeniedRequest(this);
                    new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                            .setMessage(R.string.permission_storage_rationale_13)
                            .setPositiveButton(R.string.allow, new PermissionDialogListener(permissionRequest, 16))
                            .setNegativeButton(R.string.deny, new PermissionDialogListener(permissionRequest, 17))
                            .show();
                } else {
                    // Code 14 must match the check in onRequestPermissionsResult, which opens the
                    // picker after a grant.
                    ActivityCompat.requestPermissions(this, permissions, 14);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 14) {
            // All requested permissions must be granted; otherwise the toast depends on whether
            // the system will still prompt again.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                showFilePicker();
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, SetVirtualGamepadPermissions.storagePermissions)) {
                Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Picks up the profile another screen left in GlobalState.editedGamepad.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // A non-null editedGamepad is a profile waiting to be merged; it is cleared at the end of
        // this block whichever path runs, so it is merged only once.
        if (GlobalState.editedGamepad != null) {
            boolean startActivity = false;
            if (GlobalState.gamepadEdited) {
                //更新
                GlobalState.gamepadEdited = false;
                // Edit case: the entity at editedGamepadIndex is replaced, so that index must be a
                // valid position in gamepadProfiles.
                gamepadProfiles.set(GlobalState.editedGamepadIndex, GlobalState.editedGamepad);
            } else {
                // contains relies on InputControlProfileEntity equality; on a duplicate a notice
                // appears and the list is not sorted, renumbered or published.
                if (gamepadProfiles.contains(GlobalState.editedGamepad)) {
                    startActivity = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault));
                    builder.setTitle(R.string.notice_title);
                    builder.setMessage(R.string.virtual_gamepad_exists);
                    builder.setPositiveButton(R.string.ok, new NoOpDialogClickListenerD());
                    builder.show();
                } else {
                    gamepadProfiles.add(GlobalState.editedGamepad);
                }
            }
            if (!startActivity) {

                Collections.sort(gamepadProfiles, new GamepadSortComparator());
                // The scroll target is the first entity whose sort equals the edited profile's
                // sort before renumbering, or 0 when none matches.
                int index = 0;
                for (int i = 0, size = gamepadProfiles.size(); i < size; i++) {
                    InputControlProfileEntity camera = gamepadProfiles.get(i);
                    if (camera.sort == GlobalState.editedGamepad.sort) {
                        index = i;
                        break;
                    }
                }
                // 重新编号排序值
                for (int i = 0, size = gamepadProfiles.size(); i < size; i++) {
                    // Renumbers by position in steps of 10: sort values 15, 20, 40 after sorting
                    // become 10, 20, 30.
                    gamepadProfiles.get(i).sort = (i + 1) * 10;
                }
                this.adapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(index);
                //保存
                GlobalState.resultCode = 18;
                GlobalState.gameConfigList = gamepadProfiles;
            }
            GlobalState.editedGamepad = null;
        }
    }

    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public final void showFilePicker() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = 0;
        properties.selection_type = 0;
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");
        // The starting folder comes from StorageUtils and is rewritten to the /sdcard prefix that
        // root uses.
        properties.offset = new File(
                StorageUtils.getStoragePath(activity)
                        .replace("/storage/emulated/0/", "/sdcard/"));
        // Files ending in "ixlerio.json" or ".icp" are listed.
        properties.extensions = new String[]{"ixlerio.json", ".icp"};
        properties.show_hidden_files = false;
        FilePickerDialog dialog = new FilePickerDialog(activity, properties, android.R.style.Theme_DeviceDefault);
        dialog.setTitle(R.string.select_virtual_gamepad_file);
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public final void onSelectedFilePaths(String[] files) {
                // Only the first selected path is used.
                String filePath = files[0];
                String fileName = FileUtils2.getFileName(filePath);
                String extension = FileUtils2.getExtension(fileName);
                // A missing or empty file leaves data empty, and then no import runs and no
                // message is shown.
                String data = "";
                if (FileUtils2.fileExists(filePath)) {
                    //文本文件
                    data = FileUtils2.readFileText(filePath);
                }
                if (!TextUtils.isEmpty(data)) {
                    // A file named exactly "ixlerio.json" holds an input_controls array; an "icp"
                    // file holds one profile; other names are ignored.
                    if (fileName.equals("ixlerio.json")) {
                        if (TextUtils.isEmpty(data)) {
                            ToastPoster.showLongToastRes(R.string.no_input_control_profile_available);
                            return;
                        }
                        try {

                            // Any exception from here on, such as malformed JSON in the file or in
                            // a stored profile, ends the loop and shows import_failed; entries
                            // imported before it stay in the list.
                            JSONObject rootJson = new JSONObject(data);
                            rootJson.optString("input_controls");
                            JSONArray arrays = rootJson.optJSONArray("input_controls");
                            if (arrays != null) {
                                InputControlProfileManager profileManager = new InputControlProfileManager(activity);
                                ArrayList<InputControlProfile> profiles = profileManager.loadProfiles();

                                // Each array entry is handled on its own: a duplicate shows a
                                // toast, and the loop goes on to the next entry.
                                for (int index = 0, size = arrays.length(); index < size; index++) {
                                    JSONObject input_controls = arrays.optJSONObject(index);
                                    if (input_controls == null) {
                                        continue;
                                    }
                                    JSONObject profile = input_controls.optJSONObject("profile");
                                    // Entries without a profile object are skipped.
                                    if (profile == null) {
                                        continue;
                                    }
                                    // The profile is parsed a second time so its id can be removed
                                    // for comparison without changing the object given to
                                    // importProfile.
                                    String profileString = input_controls.optString("profile");
                                    JSONObject target = new JSONObject(profileString);
                                    target.remove("id");

                                    //判断这个虚拟键盘是否跟导入进来的一样，如果一样，则提示不要导入
                                    if (profile != null) {
                                        int findId = 0;
                                        // Each stored profile file is read and compared as JSON
                                        // text with its id removed; the match is by exact
                                        // serialized text, and findId stays 0 when nothing
                                        // matches.
                                        for (InputControlProfile predefinedProfile : profiles) {
                                            String profileString1 = FileUtils.readString(InputControlProfile.getProfilePath(activity, predefinedProfile.id));

                                            JSONObject local = new JSONObject(profileString1);
                                            local.remove("id");

                                            if (target.toString().equals(local.toString())) {
                                                findId = predefinedProfile.id;
                                                break;
                                            }
                                        }

                                        if (findId > 0) {
                                            //虚拟键盘已经存在
                                            ToastPoster.showLongToastRes(R.string.input_control_profile_exists);
                                        } else {
                                            // importProfile gets the unmodified profile object, id
                                            // included; a null result is reported as
                                            // import_failed.
                                            InputControlProfile entry = profileManager.importProfile(profile);
                                            if (entry != null) {
                                                // The entity takes its enable flag, sort, author,
                                                // title and description from the wrapper entry and
                                                // its id from the newly imported profile; missing
                                                // keys fall back to false, 0 and empty strings.
                                                InputControlProfileEntity gamepadProfile = new InputControlProfileEntity(
                                                        input_controls.optBoolean("enable"),
                                                        input_controls.optInt("sort"),
                                                        entry.id,
                                                        input_controls.optString("author"),
                                                        input_controls.optString("title"),
                                                        input_controls.optString("description")
                                                );
                                                // Imported entries are appended without sorting or
                                                // renumbering, unlike the merge in onResume.
                                                gamepadProfiles.add(gamepadProfile);
                                                adapter.notifyDataSetChanged();
                                                //保存
                                                GlobalState.resultCode = 18;
                                                GlobalState.gameConfigList = gamepadProfiles;
                                            } else {
                                                //给个提示
                                                ToastPoster.showLongToastRes(R.string.import_failed);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (
                                Exception error) {
                            error.printStackTrace();
                            ToastPoster.showLongToastRes(R.string.import_failed);
                        }
                    } else if (extension.equals("icp")) {
                        InputControlProfileManager profileManager = new InputControlProfileManager(activity);
                        ArrayList<InputControlProfile> entries = profileManager.loadProfiles();
                        // Only JSONException is caught in this branch, and it shows
                        // unable_to_import_profile.
                        try {
                            // The id is removed only for comparison; importProfile gets a fresh
                            // parse that still has it.
                            JSONObject jsonObject3 = new JSONObject(data);
                            jsonObject3.remove("id");

                            //判断导入进来的虚拟键盘是否已经存在了，如果存在，则不进行添加操作
                            int findId = 0;
                            // Stops at the first stored profile whose text, without its id, equals
                            // the imported one.
                            for (InputControlProfile entry : entries) {
                                String profileString = FileUtils.readString(InputControlProfile.getProfilePath(activity, entry.id));
                                JSONObject local = new JSONObject(profileString);
                                local.remove("id");

                                if (jsonObject3.toString().equals(local.toString())) {
                                    findId = entry.id;
                                    break;
                                }
                            }

                            if (findId > 0) {
                                //虚拟键盘已经存在
                                ToastPoster.showLongToastRes(R.string.input_control_profile_exists);
                            } else {
                                InputControlProfile entry = profileManager.importProfile(new JSONObject(data));

                                if (entry != null) {
                                    // The new entity is enabled, titled with the profile's name,
                                    // and given sort (size + 1) * 10: with three profiles already
                                    // listed it gets 40, which places it after renumbered values
                                    // 10, 20, 30.
                                    gamepadProfiles.add(new InputControlProfileEntity(
                                            true,
                                            (gamepadProfiles.size() + 1) * 10,
                                            entry.id,
                                            "",
                                            entry.name,
                                            ""));
                                    adapter.notifyDataSetChanged();
                                    //保存
                                    GlobalState.resultCode = 18;
                                    GlobalState.gameConfigList = gamepadProfiles;
                                } else {
                                    ToastPoster.showLongToastRes(R.string.unable_to_import_profile);
                                }
                            }
                        } catch (
                                JSONException error) {
                            AppUtils.showToast(activity, R.string.unable_to_import_profile);
                            error.printStackTrace();
                        }
                    }
                }
            }
        });
        dialog.show();
    }
}
