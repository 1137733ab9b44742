/*
 * Shows and edits one game's list of patch groups. initData takes the game type, save path and
 * starting list from the launch intent and gives that list to a RecyclerView adapter. Groups are
 * added in two ways: from GlobalState fields that onResume reads when the activity returns to the
 * front, or from a JSON patch file picked once storage permission is confirmed, which is parsed
 * into one new group. After each accepted change, GlobalState.resultCode is set to 15 and
 * GlobalState.patchGroupList to the same list object the adapter shows, so that list is shared
 * with any other code reading those fields.
 */
package com.ixlerio.app.module.home.game.local;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

import app.adapter.PatchGroupAdapter;
import app.base.BaseActivity;
import app.dialog.PermissionDialogListener;
import app.dialogs.PatchGroupItemListener;
import app.dialogs.StoragePermissions;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;
import app.state.GlobalState;
import app.util.FileUtils2;
import app.util.StorageUtils;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SetPatchGroupsActivity extends BaseActivity {

    /**
     * Holds this activity so that listeners and dialogs built in the methods below can refer to
     * it.
     */
    public SetPatchGroupsActivity self;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    /**
     * Stays 0 when the intent has no extras; only the values 1 and 2 enable the add and attach
     * menu.
     */
    public int gameType = 0;
    public String savePath;
    /**
     * The adapter holds this same list object, so every change is followed by
     * notifyDataSetChanged; initData replaces it with the list from the intent.
     */
    public List<PatchGroupEntity> patchGroups = new ArrayList<>();

    public PatchGroupAdapter adapter;

    /**
     * Only the first path returned by the file picker is read.
     */
    public static final int INITIAL_INDEX = 0;

    @Override
    @SuppressLint("SetTextI18n")
    public final void initData(Bundle savedInstanceState) {
        // Assigned before any adapter, listener or dialog is built from it.
        self = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gameType = bundle.getInt("extra_local_game_type");
            savePath = bundle.getString("extra_local_game_save_path");
            patchGroups = (List<PatchGroupEntity>) bundle.getSerializable("EXTRA_LOCAL_GAME_PATCH_GROUP");
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(self));
        adapter = new PatchGroupAdapter(mRecyclerView, patchGroups);
        mRecyclerView.setAdapter(adapter);
        // Click and long click each get their own PatchGroupItemListener instance, both built with
        // this activity.
        adapter.longClickListener = new PatchGroupItemListener(self);
        adapter.clickListener = new PatchGroupItemListener(self);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.add:
                // Passes the current group count; when this activity comes back to the front,
                // onResume picks up any group left in GlobalState.currentGroup.
                AddPatchGroupActivity.launch(self, savePath, null, -1, patchGroups.size());
                return true;
            case R.id.attach_file: {
                String[] permissions = StoragePermissions.STORAGE_PERMISSIONS;
                // Three paths: if permission is already granted, the picker opens at once; if a
                // rationale should be shown, a dialog appears whose buttons hand codes 14 and 15
                // to PermissionDialogListener; otherwise the system request is made with code 12.
                if (PermissionUtils.hasSelfPermissions(self, permissions)) {
                    pickPatchFile();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(self, permissions)) {
                    // Explain why storage access is needed before asking again
                    StoragePermissions.StoragePermissionRequest request = new StoragePermissions.StoragePermissionRequest(self);
                    new AlertDialog.Builder(new ContextThemeWrapper(self, android.R.style.Theme_DeviceDefault_Dialog))
                            .setMessage(R.string.permission_storage_rationale_13)
                            .setPositiveButton(R.string.allow, new PermissionDialogListener(request, 14))
                            .setNegativeButton(R.string.deny, new PermissionDialogListener(request, 15))
                            .show();
                } else {
                    // Code 12 must match the check in onRequestPermissionsResult, which opens the
                    // picker once access is granted.
                    ActivityCompat.requestPermissions(self, permissions, 12);
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_patch_group;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.game_patch_group);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The permission check is done by hand in onOptionsItemSelected and
     * onRequestPermissionsResult, and both call this method directly.
     */
    @NeedsPermission({
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public final void pickPatchFile() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = 0;
        properties.selection_type = 0;
        // Browsing is rooted at /sdcard, and the picker falls back to the same folder on error.
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");

        if (!TextUtils.isEmpty(savePath)) {
            // Opens in the save file's parent folder, or in the app storage path if there is no
            // save path; the prefix is rewritten so the folder lies under the /sdcard root, e.g.
            // /storage/emulated/0/Games/A becomes /sdcard/Games/A.
            properties.offset = new File(FileUtils2.getParentPath(savePath).replace("/storage/emulated/0/", "/sdcard/"));
        } else {
            properties.offset = new File(StorageUtils.getStoragePath(self).replace("/storage/emulated/0/", "/sdcard/"));
        }
        // Only .json files are listed.
        properties.extensions = new String[]{".json"};
        properties.show_hidden_files = false;

        FilePickerDialog dialog = new FilePickerDialog(self, properties, android.R.style.Theme_DeviceDefault);
        dialog.setTitle(R.string.select_game_patch_file);

        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                String file = files[INITIAL_INDEX];
                String content = "";
                // A missing file or an empty one leaves content empty, and the selection is then
                // ignored without any message.
                if (FileUtils2.fileExists(file)) {
                    content = FileUtils2.readFileText(file);
                }
                if (!TextUtils.isEmpty(content)) {
                    List<String> authors = new ArrayList<>();
                    List<String> comments = new ArrayList<>();
                    List<Integer> types = new ArrayList<>();
                    List<PatchEntity> patches = new ArrayList<>();
                    try {
                        // The file is expected to be an object whose keys name engines, each
                        // holding an array of objects with author, comment, key and value.
                        JSONObject jsonObj = new JSONObject(content);
                        Iterator<String> iterator = jsonObj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            int type = 0;
                            // Keys are matched ignoring case: rpgmmv gives 1, rpgmmz gives 2, and
                            // any other key gives 0.
                            if (key.equalsIgnoreCase("rpgmmv")) {
                                type = 1;
                            } else if (key.equalsIgnoreCase("rpgmmz")) {
                                type = 2;
                            }
                            // Collects each distinct type once, including 0 for an empty or
                            // unknown key.
                            if (!types.contains(type)) {
                                types.add(type);
                            }
                            // An empty key still counted toward types above, but it adds no
                            // patches.
                            if (!TextUtils.isEmpty(key)) {
                                JSONArray jsonArray = jsonObj.optJSONArray(key);
                                if (jsonArray != null) {
                                    int len = jsonArray.length();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject obj = jsonArray.optJSONObject(i);
                                        String channelName = obj.optString("author");
                                        // optString turns a missing author into "", so an empty
                                        // name can end up in the joined author list.
                                        if (!authors.contains(channelName)) {
                                            authors.add(channelName);
                                        }
                                        String comment = obj.optString("comment");
                                        if (!comments.contains(comment)) {
                                            comments.add(comment);
                                        }
                                        // The sort value counts within this key's array only: the
                                        // first entry gets 10 and the third gets 30, and it starts
                                        // again at 10 for the next key.
                                        patches.add(new PatchEntity(true, (i + 1) * 10, type, "", channelName, comment, "", "", obj.optString("key"), obj.optString("value")));
                                    }
                                }
                            }
                        }
                        // The group takes a concrete type only when every key maps to the same
                        // type; for keys RPGMMV and rpgmmz, types is [1, 2], so groupType stays 0.
                        int groupType = 0;
                        if (types.size() == 1) {
                            groupType = types.get(0);
                        }
                        // Joins the distinct authors in first-seen order, e.g. [A, B] becomes "A,
                        // B"; comments are joined the same way below.
                        String authorStr = "";
                        if (authors.size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            for (Iterator<String> it = authors.iterator(); it.hasNext(); ) {
                                builder.append(it.next());
                                if (it.hasNext()) {
                                    builder.append(", ");
                                }
                            }
                            authorStr = builder.toString();
                        }
                        String commentStr = "";
                        if (comments.size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            for (Iterator<String> it = comments.iterator(); it.hasNext(); ) {
                                builder.append(it.next());
                                if (it.hasNext()) {
                                    builder.append(", ");
                                }
                            }
                            commentStr = builder.toString();
                        }

                        // Placed after the existing groups: with three groups already present, the
                        // new one gets sort 40.
                        PatchGroupEntity entity = new PatchGroupEntity(true, (patchGroups.size() + 1) * 10, groupType, "", authorStr, commentStr, "", patches);

                        // Relies on PatchGroupEntity equality; when an equal group exists, nothing
                        // is stored and only the notice dialog appears.
                        if (patchGroups.contains(entity)) {
                            showDuplicateGroupDialog();
                            return;
                        }

                        patchGroups.add(entity);
                        adapter.notifyDataSetChanged();
                        // Scrolls to the new last row.
                        mRecyclerView.smoothScrollToPosition(patchGroups.size() - 1);
                        GlobalState.resultCode = 15;
                        GlobalState.patchGroupList = patchGroups;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.show();
    }

    public final void showDuplicateGroupDialog() {
        // A notice with a single OK button that just dismisses it; the list stays as it was.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(self, R.style.AppTheme));
        builder.setTitle(R.string.notice_title);
        builder.setMessage(R.string.patch_group_exists);
        builder.setPositiveButton(R.string.ok, new DuplicateGroupOkListener());
        builder.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Other game types get no add or attach items; returning true still shows the menu, which
        // is then empty.
        if (gameType == 1 || gameType == 2) {
            getMenuInflater().inflate(R.menu.menu_patch_group, menu);
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 12 is handled here; answers from the rationale dialog go through
        // PermissionDialogListener.
        if (requestCode == 12) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                pickPatchFile();
            } else {
                // After a denial, no rationale means the user chose not to be asked again, so a
                // different message is shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(self, StoragePermissions.STORAGE_PERMISSIONS)) {
                    Toast.makeText(self, getString(R.string.permission_storage_never_ask_again), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(self, getString(R.string.permission_storage_denied), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Handles two results: a group left in GlobalState.currentGroup, or resultCode 14 carrying
        // an edited patch list for the group at groupIndex.
        if (GlobalState.currentGroup != null) {
            boolean exists = false;

            // An edited group replaces the entry at groupIndex, which must be a valid position;
            // the flag is reset so it is applied only once.
            if (GlobalState.patchGroupEdited) {
                GlobalState.patchGroupEdited = false;
                patchGroups.set(GlobalState.groupIndex, GlobalState.currentGroup);
            } else {
                // A new group equal to an existing one is rejected, and the sort and renumber
                // steps are skipped.
                if (patchGroups.contains(GlobalState.currentGroup)) {
                    exists = true;
                    showDuplicateGroupDialog();
                } else {
                    patchGroups.add(GlobalState.currentGroup);
                }
            }

            if (!exists) {
                // Sorts by sort value, then finds the current group by its sort value before
                // renumbering; sorts 10, 20, 15 become 10, 15, 20, the group with 15 is at index
                // 1, and the list is then renumbered to 10, 20, 30.
                Collections.sort(patchGroups, new PatchGroupSortComparator());

                int index = 0;
                for (int i = 0, size = patchGroups.size(); i < size; i++) {
                    if (patchGroups.get(i).getSort() == GlobalState.currentGroup.getSort()) {
                        index = i;
                        break;
                    }
                }
                // Renumber the groups in steps of ten
                for (int i = 0, size = patchGroups.size(); i < size; i++) {
                    patchGroups.get(i).setSort((i + 1) * 10);
                }
                adapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(index);
                GlobalState.resultCode = 15;
                GlobalState.patchGroupList = patchGroups;
            }
            // Cleared on every path so that the next resume does not handle the same group again.
            GlobalState.currentGroup = null;
        } else if (GlobalState.resultCode == 14) {
            // A groupIndex of -1 means there is no target group, and the returned patch list is
            // discarded.
            if (GlobalState.groupIndex > -1) {
                patchGroups.get(GlobalState.groupIndex).setPatches(GlobalState.patchList);
            }
            GlobalState.resultCode = 0;
            // The patch list and index are cleared so a later resume does not apply them again;
            // resultCode ends at 15.
            GlobalState.patchList = null;
            GlobalState.groupIndex = -1;
            adapter.notifyDataSetChanged();
            GlobalState.resultCode = 15;
            GlobalState.patchGroupList = patchGroups;
        }
    }

    /**
     * Orders groups by ascending sort value; Integer.compare cannot overflow the way subtracting
     * the two values could.
     */
    static class PatchGroupSortComparator implements Comparator<PatchGroupEntity> {
        @Override
        public int compare(PatchGroupEntity first, PatchGroupEntity second) {
            return Integer.compare(first.getSort(), second.getSort());
        }
    }

    /**
     * Only closes the notice; the list is not touched.
     */
    static class DuplicateGroupOkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
