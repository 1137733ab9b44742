package com.developer.filepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.model.MarkedItemList;
import com.developer.filepicker.view.FilePickerDialog;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class) // TEMP
public class FilePickerDialogTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private Activity activity;
  private File dir;

  @Before
  public void setUp() throws Exception {
    MarkedItemList.clearSelectionList();
    activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    dir = tmp.newFolder("games");
    new File(dir, "sub").mkdir();
    new File(dir, "a.txt").createNewFile();
    new File(dir, "b.json").createNewFile();
  }

  private FilePickerDialog open(DialogProperties properties) {
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    properties.root = tmp.getRoot();
    properties.error_dir = tmp.getRoot();
    properties.offset = dir;
    FilePickerDialog dialog = new FilePickerDialog(activity, properties, android.R.style.Theme_DeviceDefault_DayNight);
    dialog.show();
    ShadowLooper.idleMainLooper();
    return dialog;
  }

  private static List<String> rows(FilePickerDialog dialog) {
    RecyclerView list = dialog.findViewById(R.id.fileList);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      names.add(((TextView) list.getChildAt(i).findViewById(R.id.fname)).getText().toString());
    }
    return names;
  }

  private static void mark(FilePickerDialog dialog, String name) {
    RecyclerView list = dialog.findViewById(R.id.fileList);
    list.getChildAt(rows(dialog).indexOf(name)).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void browsingListsTheFolderBelowTheParentRow() {
    FilePickerDialog dialog = open(new DialogProperties());
    assertEquals(List.of("..", "sub", "a.txt", "b.json"), rows(dialog));
    assertEquals(dir.getAbsolutePath(), ((TextView) dialog.findViewById(R.id.dir_path)).getText().toString());

    RecyclerView list = dialog.findViewById(R.id.fileList);
    list.getChildAt(1).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(List.of(".."), rows(dialog));
    assertEquals(new File(dir, "sub").getAbsolutePath(), ((TextView) dialog.findViewById(R.id.dir_path)).getText().toString());

    // up to the root, then above it: the storage list with its free/total size
    for (int i = 0; i < 3; i++) {
      list.getChildAt(0).performClick();
      ShadowLooper.idleMainLooper();
    }
    assertEquals(List.of("Phone storage (/sdcard)"), rows(dialog));
    String size = ((TextView) list.getChildAt(0).findViewById(R.id.ftype)).getText().toString();
    assertTrue(size, size.matches(".+ free of .+"));
  }

  @Test
  public void markingTwoFilesReturnsBothPaths() {
    DialogProperties properties = new DialogProperties();
    properties.selection_mode = DialogConfigs.MULTI_MODE;
    FilePickerDialog dialog = open(properties);
    String[][] picked = {null};
    dialog.setDialogSelectionListener(files -> picked[0] = files);
    mark(dialog, "a.txt");
    mark(dialog, "b.json");
    Button select = dialog.findViewById(R.id.select);
    assertEquals("Select (2) ", select.getText().toString());

    select.performClick();
    assertArrayEquals(new String[]{new File(dir, "a.txt").getAbsolutePath(), new File(dir, "b.json").getAbsolutePath()}, picked[0]);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void singleModeKeepsOnlyTheLastMark() {
    FilePickerDialog dialog = open(new DialogProperties());
    mark(dialog, "a.txt");
    mark(dialog, "b.json");
    assertArrayEquals(new String[]{new File(dir, "b.json").getAbsolutePath()}, MarkedItemList.getSelectedPaths());
  }

  @Test
  public void extensionFilterHidesOtherFilesAndTheToggleShowsThem() {
    DialogProperties properties = new DialogProperties();
    properties.extensions = new String[]{".TXT"};
    FilePickerDialog dialog = open(properties);
    assertEquals(List.of("..", "sub", "a.txt"), rows(dialog));

    dialog.findViewById(R.id.imageView).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(List.of("..", "sub", "a.txt", "b.json"), rows(dialog));

    TextView filter = dialog.findViewById(R.id.et_filter);
    filter.setText("JSON");
    ShadowLooper.idleMainLooper();
    assertEquals(List.of("..", "b.json"), rows(dialog));
  }

  @Test
  public void showWithoutStoragePermissionRequestsIt() {
    FilePickerDialog dialog = new FilePickerDialog(activity, new DialogProperties(), 0);
    dialog.show();
    assertFalse(dialog.isShowing());
    assertEquals(FilePickerDialog.EXTERNAL_READ_PERMISSION_GRANT, shadowOf(activity).getLastRequestedPermission().requestCode);
    assertTrue(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
  }
}
