package com.developer.filepicker;

import java.time.Duration;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import app.testing.OnMainThread;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.model.MarkedItemList;
import com.developer.filepicker.utils.FileUtil;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.textfield.TextInputLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchiveItem;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FilePickerDialogTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  @Rule public OnMainThread onMainThread = new OnMainThread();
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
    ShadowLooper.idleMainLooper();
    RecyclerView list = dialog.findViewById(R.id.fileList);
    // lay the list out now, as its next frame would; rows still animating out are not counted
    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildAdapterPosition(list.getChildAt(i)) != RecyclerView.NO_POSITION) {
        names.add(((TextView) list.getChildAt(i).findViewById(R.id.fname)).getText().toString());
      }
    }
    return names;
  }

  private static View row(RecyclerView list, int position) {
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static void mark(FilePickerDialog dialog, String name) {
    RecyclerView list = dialog.findViewById(R.id.fileList);
    row(list, rows(dialog).indexOf(name)).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void browsingListsTheFolderBelowTheParentRow() {
    FilePickerDialog dialog = open(new DialogProperties());
    assertEquals(List.of("..", "sub", "a.txt", "b.json"), rows(dialog));
    assertEquals(dir.getAbsolutePath(), ((TextView) dialog.findViewById(R.id.dir_path)).getText().toString());

    RecyclerView list = dialog.findViewById(R.id.fileList);
    row(list, 1).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(List.of(".."), rows(dialog));
    assertEquals(new File(dir, "sub").getAbsolutePath(), ((TextView) dialog.findViewById(R.id.dir_path)).getText().toString());

    // up to the root, then above it: the storage list with its free/total size
    for (int i = 0; i < 3; i++) {
      row(list, 0).performClick();
      ShadowLooper.idleMainLooper();
    }
    assertEquals(List.of("Phone storage (/sdcard)"), rows(dialog));
    String size = ((TextView) row(list, 0).findViewById(R.id.ftype)).getText().toString();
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

  // ---- file operations (long press menu) ----

  /** Long-presses the row and picks the entry of R.array.file_operation; returns the dialog it opens. */
  private static AlertDialog operate(FilePickerDialog dialog, String name, int operation) {
    RecyclerView list = dialog.findViewById(R.id.fileList);
    row(list, rows(dialog).indexOf(name)).performLongClick();
    ShadowLooper.idleMainLooper();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(operation);
    ShadowLooper.idleMainLooper();
    return ShadowAlertDialog.getLatestAlertDialog();
  }


  private static void click(AlertDialog dialog, int which) {
    dialog.getButton(which).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void renameRefusesAnExistingNameIgnoringCase() {
    FilePickerDialog dialog = open(new DialogProperties());
    AlertDialog rename = operate(dialog, "a.txt", 0);
    EditText input = rename.findViewById(android.R.id.text1);
    input.setText("B.JSON");
    click(rename, AlertDialog.BUTTON_POSITIVE);
    assertEquals("A file or folder with this name already exists",
        ((TextInputLayout) rename.findViewById(R.id.text_input_layout)).getError().toString());
    assertTrue(new File(dir, "a.txt").exists());

    input.setText("c.txt");
    click(rename, AlertDialog.BUTTON_POSITIVE);
    assertFalse(rename.isShowing());
    assertTrue(new File(dir, "c.txt").exists());
    assertEquals(List.of("..", "sub", "b.json", "c.txt"), rows(dialog));
  }

  @Test
  public void bulkRenameReplacesInFileNamesAndListsTheResult() {
    FilePickerDialog dialog = open(new DialogProperties());
    AlertDialog bulk = operate(dialog, "a.txt", 1);
    ((EditText) bulk.findViewById(android.R.id.text1)).setText("zzz");
    click(bulk, AlertDialog.BUTTON_POSITIVE);
    // nothing matched: the dialog can still be previewed and cancelled
    assertEquals(View.VISIBLE, bulk.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    assertEquals(View.VISIBLE, bulk.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());

    ((EditText) bulk.findViewById(android.R.id.text1)).setText(".");
    ((EditText) bulk.findViewById(android.R.id.text2)).setText("_");
    click(bulk, AlertDialog.BUTTON_POSITIVE);
    assertTrue(new File(dir, "a_txt").exists());
    assertTrue(new File(dir, "b_json").exists());
    assertTrue(new File(dir, "sub").isDirectory());
    assertEquals(2, ((RecyclerView) bulk.findViewById(R.id.progressResultRecyclerView)).getAdapter().getItemCount());
    assertEquals("OK", bulk.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    click(bulk, AlertDialog.BUTTON_POSITIVE);
    assertFalse(bulk.isShowing());
  }

  @Test
  public void copyPastedOnItselfKeepsBothWithACounter() throws Exception {
    FilePickerDialog dialog = open(new DialogProperties());
    operate(dialog, "a.txt", 3);
    dialog.findViewById(R.id.neutral).performClick();
    ShadowLooper.idleMainLooper();
    click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    OnMainThread.waitFor(() -> rows(dialog).contains("a(1).txt"), 500, Duration.ZERO);
    assertTrue(new File(dir, "a.txt").exists());
    assertTrue(new File(dir, "a(1).txt").exists());
  }

  @Test
  public void copyKeptBesideItsSourceLeavesTheSourceRow() throws Exception {
    FilePickerDialog dialog = open(new DialogProperties());
    operate(dialog, "a.txt", 3);
    dialog.findViewById(R.id.neutral).performClick();
    ShadowLooper.idleMainLooper();
    click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    OnMainThread.waitFor(() -> rows(dialog).size() == 5, 500, Duration.ZERO);
    assertEquals(List.of("..", "sub", "a(1).txt", "a.txt", "b.json"), rows(dialog));
  }

  @Test
  public void aQuickFolderCopyShowsNoProgressDialogAfterwards() throws Exception {
    FilePickerDialog dialog = open(new DialogProperties());
    operate(dialog, "sub", 3);
    dialog.findViewById(R.id.neutral).performClick();
    ShadowLooper.idleMainLooper();
    AlertDialog keepBoth = ShadowAlertDialog.getLatestAlertDialog();
    click(keepBoth, AlertDialog.BUTTON_POSITIVE);
    OnMainThread.waitFor(() -> rows(dialog).contains("sub(1)"), 500, Duration.ZERO);
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // past the progress dialog's 200 ms delay
    assertEquals(keepBoth, ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void cutFolderOverwritingAnotherRemovesTheSource() throws Exception {
    new File(dir, "sub/x.txt").createNewFile();
    new File(dir, "other/sub").mkdirs();
    FilePickerDialog dialog = open(new DialogProperties());
    operate(dialog, "sub", 2);
    RecyclerView list = dialog.findViewById(R.id.fileList);
    row(list, rows(dialog).indexOf("other")).performClick();
    ShadowLooper.idleMainLooper();
    dialog.findViewById(R.id.neutral).performClick();
    ShadowLooper.idleMainLooper();
    click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
    OnMainThread.waitFor(() -> !new File(dir, "sub").exists(), 500, Duration.ZERO);
    assertTrue(new File(dir, "other/sub/x.txt").exists());
  }

  @Test
  public void aStoppedCopyIsNeitherKeptNorCounted() throws Exception {
    Files.write(new File(dir, "a.txt").toPath(), new byte[10]);
    int[] copied = {0};
    FileUtil.copyFileWithProgress(new File(dir, "a.txt"), new File(dir, "c.txt"), new FileUtil.CopyProgressListener() {
      public boolean isStop() { return true; }
      public void onComplete() { }
      public void onStart(File src, File dst) { }
      public void setCopiedBytes(long copiedBytes) { }
      public void setDeltaBytes(long deltaBytes) { }
      public void setTotalBytes(long totalBytes) { }
      public void setCopiedFiles(int copiedFiles) { copied[0] = copiedFiles; }
      public void setTotalFiles(int totalFiles) { }
    });
    assertFalse(new File(dir, "c.txt").exists());
    assertEquals(0, copied[0]);
  }

  @Test
  public void deletingAFolderRemovesItsTree() throws Exception {
    new File(dir, "sub/deep").mkdirs();
    Files.write(new File(dir, "sub/deep/x.txt").toPath(), new byte[10]);
    FilePickerDialog dialog = open(new DialogProperties());
    AlertDialog confirm = operate(dialog, "sub", 4);
    click(confirm, AlertDialog.BUTTON_POSITIVE);
    OnMainThread.waitFor(() -> !rows(dialog).contains("sub"), 500, Duration.ZERO);
    assertFalse(new File(dir, "sub").exists());
  }

  @Test
  public void archiveIsCreatedWithItsPasswordAndHiddenNames() throws Exception {
    Files.write(new File(dir, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
    Files.write(new File(dir, "sub/x.txt").toPath(), "x".getBytes(StandardCharsets.UTF_8));
    FilePickerDialog dialog = open(new DialogProperties());
    operate(dialog, "b.json", 6); // auto-archive: added to every archive
    operate(dialog, "a.txt", 7);
    operate(dialog, "sub", 7);
    Button add = dialog.findViewById(R.id.neutral);
    assertEquals("Add to archive (2)", add.getText().toString());
    // the same queue as 7z, then as zip, whose threads read several files at once when it has a password
    String[] formats = {"7z", "zip"}; // the options dialog's format entries
    for (int i = 0; i < formats.length; i++) {
      add.performClick();
      ShadowLooper.idleMainLooper();
      AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
      ((Spinner) options.findViewById(R.id.spinner_archive_format)).setSelection(i);
      ((EditText) options.findViewById(android.R.id.text1)).setText("pack");
      ((EditText) options.findViewById(android.R.id.text2)).setText("s3cret");
      click(options, AlertDialog.BUTTON_POSITIVE);
      File archive = new File(dir, "pack." + formats[i]);
      OnMainThread.waitFor(() -> rows(dialog).contains(archive.getName()), 500, Duration.ZERO);

      if (i == 0) {
        try (RandomAccessFile raf = new RandomAccessFile(archive, "r")) {
          SevenZip.openInArchive(null, new RandomAccessFileInStream(raf));
          throw new AssertionError("file names readable without the password");
        } catch (SevenZipException expected) {
        }
      }
      List<String> paths = new ArrayList<>();
      try (RandomAccessFile raf = new RandomAccessFile(archive, "r");
           IInArchive in = SevenZip.openInArchive(null, new RandomAccessFileInStream(raf), "s3cret")) {
        for (ISimpleInArchiveItem item : in.getSimpleInterface().getArchiveItems()) {
          paths.add(item.getPath());
          if (!item.isFolder()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            item.extractSlow(data -> { bytes.write(data, 0, data.length); return data.length; }, "s3cret");
            assertTrue(item.getPath(), item.isEncrypted() || item.getSize() == 0);
            assertEquals(Files.readString(new File(dir, item.getPath()).toPath()), bytes.toString("UTF-8"));
          }
        }
      }
      paths.sort(null);
      assertEquals(List.of("a.txt", "b.json", "sub", "sub/x.txt"), paths);
    }
    assertEquals(0, dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    assertEquals("s3cret", FilePickerDialog.getPasswordListRecent(activity).get(0));
    assertTrue(FilePickerDialog.getPasswordList(activity).contains("s3cret"));
  }

  @Test
  public void aStoppedArchiveStopsItsWorker() throws Exception {
    Files.write(new File(dir, "a.txt").toPath(), new byte[64 << 20]);
    FilePickerDialog dialog = open(new DialogProperties());
    operate(dialog, "a.txt", 7);
    dialog.findViewById(R.id.neutral).performClick();
    ShadowLooper.idleMainLooper();
    AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) options.findViewById(android.R.id.text2)).setText("s3cret");
    click(options, AlertDialog.BUTTON_POSITIVE);
    AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
    click(progress, AlertDialog.BUTTON_NEGATIVE);
    click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE); // stop it
    TextView result = progress.findViewById(R.id.progressResult2);
    OnMainThread.waitFor(() -> result.length() > 0, 500, Duration.ZERO);
    assertEquals("Failed", result.getText().toString());
  }

  @Test
  public void recentPasswordsKeepTheLastFiveNewestFirst() {
    for (int i = 1; i <= 6; i++) {
      FilePickerDialog.writePasswordListRecent(activity, "pw" + i);
    }
    FilePickerDialog.writePasswordListRecent(activity, "pw4");
    assertEquals(List.of("pw4", "pw6", "pw5", "pw3", "pw2"), FilePickerDialog.getPasswordListRecent(activity));
  }

  @Test
  public void propertiesComputeHashesOnTap() throws Exception {
    FilePickerDialog dialog = open(new DialogProperties());
    AlertDialog properties = operate(dialog, "a.txt", 5);
    TextView md5 = properties.findViewById(R.id.tv_md5);
    TextView sha256 = properties.findViewById(R.id.tv_sha256);
    md5.performClick();
    sha256.performClick();
    OnMainThread.waitFor(() -> md5.getText().length() == 32 && sha256.getText().length() == 64, 500, Duration.ZERO);
    assertEquals("d41d8cd98f00b204e9800998ecf8427e", md5.getText().toString());
    assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855", sha256.getText().toString());
  }

  @Test
  public void passwordGeneratorGivesEightCharactersOrTheChosenOptions() {
    FilePickerDialog dialog = open(new DialogProperties());
    operate(dialog, "a.txt", 7);
    dialog.findViewById(R.id.neutral).performClick();
    ShadowLooper.idleMainLooper();
    AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
    EditText password = options.findViewById(android.R.id.text2);
    View generate = options.findViewById(R.id.text_input_layout_password)
        .findViewById(com.google.android.material.R.id.text_input_start_icon);
    generate.performClick();
    assertEquals(8, password.length());

    generate.performLongClick();
    ShadowLooper.idleMainLooper();
    AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
    ((NumberPicker) choose.findViewById(R.id.number_picker)).setValue(12);
    ((CheckBox) choose.findViewById(R.id.cb_alphabet_uppercase)).setChecked(false);
    ((CheckBox) choose.findViewById(R.id.cb_alphabet_lowercase)).setChecked(false);
    click(choose, AlertDialog.BUTTON_POSITIVE);
    assertTrue(password.getText().toString(), password.getText().toString().matches("[0-9]{12}"));
  }

  @Test
  public void notebookImportsNewPasswordsFromTheClipboard() {
    android.content.ClipboardManager clipboard = activity.getSystemService(android.content.ClipboardManager.class);
    clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", "imp1\n\nimp2\nimp1\n"));
    FilePickerDialog dialog = open(new DialogProperties());
    operate(dialog, "a.txt", 7);
    dialog.findViewById(R.id.neutral).performClick();
    ShadowLooper.idleMainLooper();
    click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL); // archive passwords
    int before = FilePickerDialog.getPasswordCount(activity);
    click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL); // more
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    ShadowLooper.idleMainLooper();
    click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    List<String> passwords = FilePickerDialog.getPasswordList(activity);
    assertEquals(before + 2, passwords.size());
    assertEquals(List.of("imp1", "imp2"), passwords.subList(before, before + 2));
  }
}
