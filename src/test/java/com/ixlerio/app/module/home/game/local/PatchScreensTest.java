package com.ixlerio.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.GlobalState;
import app.testing.OnMainThread;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The patch-group and patch screens, started from the game form's row, hand their lists back to it. */
@RunWith(RobolectricTestRunner.class)
public class PatchScreensTest {
    @Rule public OnMainThread onMainThread = new OnMainThread();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<AddLocalGameActivity> form;

    @Before
    public void setUp() {
        form = Robolectric.buildActivity(AddLocalGameActivity.class).setup();
        shadowOf(form.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity the given one asked for last. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static View row(Activity a, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(R.id.recycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pickFile(String path) {
        DialogSelectionListener picked = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "callbacks");
        picked.onSelectedFilePaths(new String[] {path});
        ShadowLooper.idleMainLooper();
    }

    private static void submit(ActivityController<? extends Activity> editor, int title, String text) {
        ((EditText) editor.get().findViewById(title)).setText(text);
        click(editor.get(), R.id.btn_submit);
        assertTrue(editor.get().isFinishing());
    }

    private File json(String text) throws Exception {
        File file = tmp.newFile("patches" + System.nanoTime() + ".json");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void patchGroupsAddedEditedImportedAndRemovedReachTheForm() throws Exception {
        click(form.get(), R.id.layout_patch_group);
        ActivityController<SetPatchGroupsActivity> groups = started(form.get(), SetPatchGroupsActivity.class);
        SetPatchGroupsActivity s = groups.get();

        // add, with the engine picked in the editor
        shadowOf(s).clickMenuItem(R.id.add);
        ActivityController<AddPatchGroupActivity> add = started(s, AddPatchGroupActivity.class);
        click(add.get(), R.id.layout_engine);
        shadowOf(dialog()).clickOnItem(2);
        assertEquals("RPG Maker MZ", add.get().tv_engine.getText().toString());
        submit(add, R.id.et_title, "Speed");
        groups.pause().resume();

        // edit: the row's menu, item 0
        row(s, 0).performClick();
        shadowOf(dialog()).clickOnItem(0);
        submit(started(s, AddPatchGroupActivity.class), R.id.et_title, "Speed up");
        groups.pause().resume();
        assertEquals(1, s.patchGroups.size());
        assertEquals("Speed up", s.patchGroups.get(0).getTitle());
        assertEquals(2, s.patchGroups.get(0).getEngine());

        // import a JSON file: one more group holding its patches
        shadowOf(s).clickMenuItem(R.id.attach_file);
        pickFile(json("{\"rpgmmv\":[{\"author\":\"A\",\"comment\":\"Fast\",\"key\":\"x=1\",\"value\":\"x=2\"}]}").getPath());
        assertEquals(2, s.patchGroups.size());

        // remove the first group: the row's menu, item 1, then confirm
        row(s, 0).performClick();
        shadowOf(dialog()).clickOnItem(1);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        form.pause().resume();
        List<PatchGroupEntity> result = form.get().patchGroups;
        assertEquals(1, result.size());
        assertEquals("Fast", result.get(0).getTitle());
        assertEquals(1, result.get(0).getEngine());
        assertEquals("x=2", result.get(0).getPatches().get(0).getReplacement());
    }

    @Test
    public void patchWithSortPastTheIntRangeIsSavedWithSortZero() {
        ActivityController<AddPatchActivity> add = Robolectric.buildActivity(AddPatchActivity.class).setup();
        ((EditText) add.get().findViewById(R.id.et_pattern)).setText("speed=1");
        ((EditText) add.get().findViewById(R.id.et_sort)).setText("3000000000");
        ((TextView) add.get().findViewById(R.id.tv_in_file)).setText("js/plugins/Speed.js");
        submit(add, R.id.et_title, "Speed");
        PatchEntity saved = GlobalState.currentPatch;
        GlobalState.currentPatch = null;
        assertEquals(0, saved.getSort());
    }

    @Test
    public void patchesImportedRemovedAndAddedReachTheSavedGame() throws Exception {
        AddLocalGameActivity f = form.get();
        File game = tmp.newFolder("game");
        f.savePath = new File(game, "save/file1.rpgsave").getPath();
        f.patchGroups.add(new PatchGroupEntity(true, 10, 1, "", "", "Group", "", new ArrayList<>()));
        click(f, R.id.layout_patch_group);
        ActivityController<SetPatchGroupsActivity> groups = started(f, SetPatchGroupsActivity.class);
        row(groups.get(), 0).performLongClick();
        ActivityController<SetPatchesActivity> patches = started(groups.get(), SetPatchesActivity.class);
        SetPatchesActivity p = patches.get();

        // import through the picker, once storage access comes back granted
        shadowOf(p).clickMenuItem(R.id.attach_file);
        ShadowActivity.PermissionsRequest asked = shadowOf(p).getLastRequestedPermission();
        p.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        pickFile(json("{\"rpgmmz\":[{\"key\":\"a\",\"value\":\"b\"},{\"key\":\"c\",\"value\":\"d\"}]}").getPath());
        assertEquals(2, p.patches.size());

        // remove the first one
        row(p, 0).performClick();
        shadowOf(dialog()).clickOnItem(0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // add one that searches a plugin file
        shadowOf(p).clickMenuItem(R.id.add);
        ActivityController<AddPatchActivity> add = started(p, AddPatchActivity.class);
        click(add.get(), R.id.layout_in_file);
        pickFile("/storage/emulated/0/Games/g/www/js/plugins/Speed.js");
        assertEquals("js/plugins/Speed.js", ((TextView) add.get().findViewById(R.id.tv_in_file)).getText().toString());
        ((EditText) add.get().findViewById(R.id.et_pattern)).setText("speed=1");
        submit(add, R.id.et_title, "Speed");
        patches.pause().resume();
        groups.pause().resume();
        form.pause().resume();

        List<PatchEntity> result = f.patchGroups.get(0).getPatches();
        assertEquals(2, result.size());
        assertEquals("c", result.get(0).getPattern());
        assertEquals("js/plugins/Speed.js", result.get(1).getInFile());

        // saving the game stores the groups with their patches
        f.gamePath = game.getPath();
        f.et_name.setText("Game");
        click(f, R.id.btn_submit);
        assertTrue(f.gameEntity.getGamePatches().contains("js/plugins/Speed.js"));
    }
}
