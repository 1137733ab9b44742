/*
 * Shows a directory listing in a dialog, lets the user mark files and returns their paths through
 * a selection callback, and adds rename, bulk rename, cut/copy/paste, delete, properties and
 * 7z/ZIP archiving through 7-Zip-JBinding. Navigation rebuilds originalList, the full listing of
 * currLoc, and internalList, the rows on screen; in a directory listing both start with a
 * parent-directory row. Long work runs on plain threads and posts view changes with runOnUiThread,
 * so mContext must be an Activity. Copy, delete and archive share one set of progress counters,
 * stop flags and progress-dialog fields. Passwords and auto-archive paths are stored one per line
 * in files in the app's files directory.
 */
package com.developer.filepicker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.developer.filepicker.R;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.controller.adapters.AddToArchiveListAdapter;
import com.developer.filepicker.controller.adapters.ArchivePasswordsAdapter;
import com.developer.filepicker.controller.adapters.BulkRenameDetailAdapter;
import com.developer.filepicker.controller.adapters.FileListRecyclerViewAdapter;
import com.developer.filepicker.model.BulkRenameEntity;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.model.MarkedItemList;
import com.developer.filepicker.utils.AppUtils;
import com.developer.filepicker.utils.ExtensionFilter;
import com.developer.filepicker.utils.FileUtil;
import com.developer.filepicker.utils.TFCardUtil;
import com.developer.filepicker.utils.ToastUtil;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.commons.io.FileUtils;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import net.sf.sevenzipjbinding.ArchiveFormat;
import android.annotation.SuppressLint;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.WindowManager;
import androidx.appcompat.content.res.AppCompatResources;
import com.developer.filepicker.utils.DateTimeUtil;
import java.util.Timer;
import java.util.TimerTask;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import androidx.appcompat.widget.AppCompatSpinner;
import com.developer.filepicker.controller.adapters.AutoArchiveAdapter;
import com.developer.filepicker.utils.ClipboardUtil;
import java.util.Arrays;
import android.os.Build;
import com.ixlerio.app.core.FileTreeWalker;
import com.developer.filepicker.controller.adapters.AddToArchiveDetailAdapter;
import com.developer.filepicker.model.AddToArchiveEntity;
import com.developer.filepicker.utils.LogUtil;
import java.io.RandomAccessFile;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import net.sf.sevenzipjbinding.IOutCreateArchive;
import net.sf.sevenzipjbinding.IOutFeatureSetEncryptHeader;
import net.sf.sevenzipjbinding.IOutFeatureSetLevel;
import net.sf.sevenzipjbinding.IOutFeatureSetMultithreading;
import net.sf.sevenzipjbinding.IOutFeatureSetSolid;
import net.sf.sevenzipjbinding.IOutItemAllFormats;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream;
import android.widget.Toast;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.developer.filepicker.utils.UnitConversionUtil;
import java.text.NumberFormat;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Date;
import org.apache.commons.codec.digest.DigestUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import com.developer.filepicker.controller.NotifyItemChecked;
import com.developer.filepicker.utils.Utility;
import java.io.InputStream;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IOutCreateCallback;
import net.sf.sevenzipjbinding.ISeekableStream;
import net.sf.sevenzipjbinding.ISequentialInStream;
import net.sf.sevenzipjbinding.impl.OutItemFactory;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;

/**
 * The dialog is its own adapter listener for clicks and long clicks, but onStart registers it only
 * after storage permission is confirmed and a first listing is built, so rows cannot be clicked
 * before then.
 */
public class FilePickerDialog extends Dialog implements FileListRecyclerViewAdapter.OnItemClickListener, FileListRecyclerViewAdapter.OnItemLongClickListener {
    private final String TAG = getClass().getSimpleName();
    private final Context mContext;
    /**
     * Holds the root, offset and error directories, the selection mode and type, and the
     * hidden-file flag. The ExtensionFilter is built from this object, so replacing it should go
     * through setProperties, which rebuilds the filter as well.
     */
    private DialogProperties properties;
    private TextView title;
    private Button select, neutral;
    private TextView dname, dir_path, progressCount, progressTotal, progressTitle, progressResult, progressResult2, progressPercent, progressPercentSign, progressByte, progressTotalByte, progressTimer, tv_title_archive_passwords, tv_copy_x_to;
    private ImageView imageView, keepScreenOn;
    private AlertDialog alertDialogCopyProgressBar;
    private LinearProgressIndicator progressBar;
    private DialogSelectionListener callbacks;
    /**
     * originalList is the complete listing of currLoc and internalList is what the adapter shows,
     * which is narrower while a search filter is active; in a directory listing both hold the
     * parent row at index 0. storageList holds the storage roots and is used to decide whether
     * going up should show the storage chooser instead.
     */
    private ArrayList<FileListItem> originalList, internalList, storageList;
    /**
     * Directory being listed. It is the target of pastes and archives and the base of every parent
     * row, and it is null after dismiss until onStart sets it again.
     */
    private File currLoc;
    /**
     * Built from properties in each constructor and in setProperties; getExtensionFilter withholds
     * it while the filter icon is switched off.
     */
    private ExtensionFilter filter;
    private FileListRecyclerViewAdapter mFileListAdapter;
    private RecyclerView mRecyclerView, progressResultRecyclerView;
    /**
     * These three labels may be set before the views exist; setTitle(), onStart, show and onCreate
     * apply them once the views are bound, and a null positive label falls back to the
     * choose_button_label string.
     */
    private String titleStr = null;
    private String positiveBtnNameStr = null;
    private String negativeBtnNameStr = null;
    /**
     * Raised while code itself clears et_filter, so the TextWatcher does not refilter and drop
     * marks in the middle of a navigation.
     */
    private boolean closeEditTextChangeListener = false;

    private RelativeLayout progress_rl_file_count, progress_rl_file_size;

    private EditText et_filter;
    private ImageButton ib_clear_filter;
    /**
     * Last lowercased filter text that was applied; a change event carrying the same lowercased
     * text is ignored, so no rebuild runs for it.
     */
    private String search = "";
    /**
     * When true the listing gets no extension filter and hidden files are shown; the filter icon
     * flips it and lists the current directory again.
     */
    private boolean filterOff = false;

    /**
     * Progress state shared by the copy, delete and archive dialogs. Worker threads and listener
     * callbacks write these fields, and the update helpers post their values to whichever progress
     * views were bound last. totalFilesCount starts at 1, and each progress dialog replaces a
     * non-positive total with 1.
     */
    private int copiedFilesCount = 0;
    private int totalFilesCount = 1;
    private long fileSizeCopied = 0L;
    private long fileSizeTotal = 0L;
    private boolean isShowProgressDetails = false;
    private boolean isShowFullProgressDetails = false;
    /**
     * isManuallyStopCopy is set by the stop confirmation and read by the copy and delete listeners
     * through isStop and by the archive callback's setCompleted. isCompleteCopy and
     * isFailedExtract are checked by the one-second timers, which cancel themselves once any of
     * these flags is true.
     */
    private boolean isManuallyStopCopy = false;
    private boolean isCompleteCopy = false;
    private boolean isFailedExtract = false;

    /**
     * isIdleBulkRename decides whether Cancel closes the bulk-rename dialog or asks the running
     * loop to stop; isCompleteBulkRename turns the rename button into a plain OK that closes the
     * dialog.
     */
    private boolean isIdleBulkRename;
    private boolean isManuallyStopBulkRename;
    private boolean isCompleteBulkRename;

    /**
     * Static, so every dialog instance and the static helpers share the same files and lists;
     * initPasswordList creates these File objects in the app's files directory the first time it
     * needs them.
     */
    private static File passwordNotebookFile, passwordNotebookFileRecent;
    private static final String passwordNotebookFilename = "archive_password.bok";
    private static final String passwordNotebookFilenameRecent = "archive_password_recent.bok";
    /**
     * Saved archive passwords in file order. initPasswordList reads the file again only while this
     * list is empty.
     */
    private static List<String> passwordList = new ArrayList<>();
    /**
     * Recently used passwords, most recent first, held to at most five entries by
     * writePasswordListRecent.
     */
    private static List<String> passwordListRecent = new ArrayList<>();
    private ArchivePasswordsAdapter archivePasswordsAdapter;

    /**
     * Mirrors FLAG_KEEP_SCREEN_ON on the dialog window while a progress dialog is up;
     * toggleKeepScreenOn flips both the flag and the sun/moon icon.
     */
    private boolean isKeepScreenOn = true;

    private ScrollView scrollView;

    // for archive:
    private Button extractDialogButtonNeutral;
    private Button extractDialogButtonNegative;
    private Button extractDialogButtonPositive;

    private RecyclerView recycler_view_archive;
    private AddToArchiveListAdapter addToArchiveListAdapter;
    /**
     * Items queued from the long-press menu for archiving; the queue view's adapter shares this
     * list, and the first entry's name seeds the archive filename.
     */
    private ArrayList<FileListItem> archiveList = new ArrayList<>();

    private int recycler_view_archive_height = 0;
    private boolean isLock_recycler_view_archive_height = false;

    /**
     * Paths that are added to every archive this dialog creates, one per line in auto_archive.bok;
     * loaded by initAutoArchiveList.
     */
    private List<String> autoArchiveList = new ArrayList<>();
    private final String autoArchiveNotebookFilename = "auto_archive.bok";
    private File autoArchiveNotebookFile;

    /**
     * CUT and COPY describe what the clipboard holds and ARCHIVE marks a pending archive queue.
     * PASTE, OVERWRITE and KEEP_BOTH say how a clash at the target is settled, and the archive
     * code reuses OVERWRITE and KEEP_BOTH for a clash with an existing archive file.
     */
    public enum Paste {CUT, COPY, PASTE, OVERWRITE, KEEP_BOTH, ARCHIVE}

    /**
     * Decides what the neutral button does: ARCHIVE opens the archive options dialog, any other
     * value pastes copyFileListItem into currLoc.
     */
    private Paste pasteFrom;
    /**
     * The clipboard entry. Cleared after a cut has been pasted and on dismiss; after a copy it is
     * restored to the clone taken before the paste, so the same source can be pasted again.
     */
    private FileListItem copyFileListItem;
    // End archive

    public static final int EXTERNAL_READ_PERMISSION_GRANT = 112;

    /**
     * Concatenates the enabled character groups in a fixed order: upper case, lower case, digits,
     * then symbols. When every flag is false the pool falls back to the 62 letters and digits, so
     * the generators never index an empty string; with only the digits flag set the pool holds 10
     * characters.
     */
    private String getPasswordStringPool(boolean upper, boolean lower, boolean digits, boolean special) {
        String pool = "";
        if (upper) {
            pool += "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        if (lower) {
            pool += "abcdefghijklmnopqrstuvwxyz";
        }
        if (digits) {
            pool += "0123456789";
        }
        if (special) {
            pool += "!@#$%^&*()_+-=[]{}|;:,.<>?";
        }

        if (TextUtils.isEmpty(pool)) {
            pool = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        }

        return pool;
    }
    /**
     * Constructor Function Starts
     */
    public FilePickerDialog(@NonNull Context context) {
        // Uses default DialogProperties; all three constructors start with empty lists, which
        // onStart fills once storage permission is available.
        super(context);
        mContext = context;
        properties = new DialogProperties();
        filter = new ExtensionFilter(properties);
        internalList = new ArrayList<>();
        originalList = new ArrayList<>();
        storageList = new ArrayList<>();
    }

    /**
     * Uses the caller's DialogProperties; the ExtensionFilter is built from them right away, so
     * later changes should go through setProperties.
     */
    public FilePickerDialog(@NonNull Context context, DialogProperties properties) {
        super(context);
        mContext = context;
        this.properties = properties;
        filter = new ExtensionFilter(properties);
        internalList = new ArrayList<>();
        originalList = new ArrayList<>();
        storageList = new ArrayList<>();
    }

    /**
     * Builds the dialog on the platform device-default accent DayNight overlay; the rest matches
     * the two-argument constructor.
     */
    public FilePickerDialog(@NonNull Context context, DialogProperties properties, int themeResId) {
        // 使用新的 Dialog 构造函数，指定动态色彩主题
        super(context, android.R.style.ThemeOverlay_DeviceDefault_Accent_DayNight);
        mContext = context;
        this.properties = properties;
        filter = new ExtensionFilter(properties);
        internalList = new ArrayList<>();
        originalList = new ArrayList<>();
        storageList = new ArrayList<>();
    }

    /**
     * Constructor function ends
     */

    private void CalculateStorage() {
        // Completes the storage chooser: an SD card row is appended when TFCardUtil reports a
        // path, then every row gets a label with its free and total space.
        // preparePhoneStorageAndTFCard has already copied the phone row into originalList and
        // storageList, so both are rebuilt here from internalList to take in the SD row as well.
        String tfCardPath = TFCardUtil.getTFCardPath(mContext);
        if (!TextUtils.isEmpty(tfCardPath)) {
            FileListItem sdCardItem = new FileListItem();
            sdCardItem.setFilename(mContext.getString(R.string.sd_card_title) + " (" + tfCardPath + ")");
            sdCardItem.setDirectory(true);
            sdCardItem.setLocation(tfCardPath);
            sdCardItem.setStorageType(1);
            internalList.add(sdCardItem);
        }
        int size = internalList.size();
        for (int i = 0; i < size; i++) {
            FileListItem item = internalList.get(i);
            // Element 0 is the free space and element 1 the total space of the volume holding the
            // row's location; both are formatted for the storage_available_total string.
            long[] freeAndTotalSize = TFCardUtil.getStorageFreeAndTotalSize(mContext, item.getLocation());
            item.setStorageSizeStr(mContext.getString(R.string.storage_available_total,
                    TFCardUtil.formatSize(freeAndTotalSize[0]),
                    TFCardUtil.formatSize(freeAndTotalSize[1])));
            internalList.set(i, item);
        }
        // Rebuilt after the loop so the copies hold the labelled rows, including the SD card row
        // added above.
        originalList.clear();
        originalList.addAll(internalList);
        storageList.clear();
        storageList.addAll(internalList);
        mFileListAdapter.notifyDataSetChanged();
    }

    private void addToAutoArchive(FileListItem item) {
        // Appends the row's path to the auto-archive file unless it is already listed. Only the
        // file changes; the archive dialog picks the new path up because it reloads the list with
        // isForceUpdate.
        appendAutoArchiveSingleLine(mContext, item.getLocation(), true);
    }

    private void appendAutoArchiveSingleLine(Context context, String newLine) {
        // Appends without the duplicate check.
        appendAutoArchiveSingleLine(context, newLine, false);
    }

    private void appendSingleLine(Context context, String newLine) {
        // Appends without the duplicate check; saveArchivePassword checks passwordList itself
        // before calling this.
        appendSingleLine(context, newLine, false);
    }

    /**
     * Appends one password line to the notebook file. With isReserved the line is skipped when
     * passwordList already contains it. passwordList itself is not changed here, so callers that
     * need the in-memory list updated add the password themselves. A failed write is reported with
     * a long toast.
     */
    public static void appendSingleLine(Context context, String newLine, boolean isReserved) {
        // Besides loading the lists, this creates passwordNotebookFile on first use; the append
        // below needs that File object.
        initPasswordList(context);

        try {
            // 排重
            if (isReserved && !passwordList.isEmpty() && passwordList.contains(newLine)) {
                return;
            }
            // 追加此行
            FileUtils.writeLines(passwordNotebookFile, StandardCharsets.UTF_8.name(), Collections.singletonList(newLine), true);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.LongToast(context, context.getString(R.string.password_save_failed, e));
        }
    }

    /**
     * Queues a row for archiving. The first call reveals the queue view, gives it an adapter over
     * archiveList and a layout listener that keeps the neutral button's label equal to the queue
     * size and hides the button once the queue is empty. Every call appends the item, announces
     * the insertion and scrolls to it; nothing prevents the same row from being queued twice.
     */
    private void archiveFilePrepare(Paste pasteFrom, FileListItem item) {
        if (recycler_view_archive.getVisibility() != View.VISIBLE) {
            recycler_view_archive.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recycler_view_archive.setLayoutManager(layoutManager);
            addToArchiveListAdapter = new AddToArchiveListAdapter(recycler_view_archive, archiveList);
            recycler_view_archive.setAdapter(addToArchiveListAdapter);
            ViewGroup.LayoutParams params = recycler_view_archive.getLayoutParams();
            recycler_view_archive.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    neutral.setText(mContext.getString(R.string.add_to_archive_x, archiveList.size()));
                    if (archiveList.size() == 5) {
                        // at five items, switch between a fixed height and wrapping content
                        params.height = params.height > 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : view.getHeight();
                        recycler_view_archive.setLayoutParams(params);
                    } else if (archiveList.isEmpty()) {
                        neutral.setVisibility(View.INVISIBLE);
                    } else if (neutral.getVisibility() != View.VISIBLE) {
                        neutral.setVisibility(View.VISIBLE);
                    }
                }
            });
            neutral.setVisibility(View.VISIBLE);
        }
        // Set on every call so the neutral button opens the archive dialog, even if a cut or copy
        // was pending before.
        this.pasteFrom = pasteFrom;
        archiveList.add(item);
        int position = archiveList.size() - 1;
        addToArchiveListAdapter.notifyItemInserted(position);
        recycler_view_archive.smoothScrollToPosition(position);
    }

    /**
     * Lists the files whose names contain the find text; unless previewOnly is set, renames them as well.
     */
    private void bulkRename(EditText findEditText, EditText replaceEditText, TextInputLayout findLayout, List<BulkRenameEntity> renameList,
                            BulkRenameDetailAdapter renameAdapter, boolean previewOnly) {
        // Each run starts with an empty result list, so pressing Rename after Preview scans the
        // listing again instead of reusing the preview's entries.
        if (!renameList.isEmpty()) {
            renameList.clear();
            renameAdapter.notifyDataSetChanged();
        }
        String findText = findEditText.getText().toString();
        String replaceText = replaceEditText.getText().toString();
        // With an empty find text only the error is shown; nothing is scanned and the tail below
        // still marks the dialog idle.
        if (TextUtils.isEmpty(findText)) {
            findLayout.setError(mContext.getString(R.string.find_string_cannot_be_empty));
        } else {
            // Kept false until the end so a Cancel press during the run sets the stop flag instead
            // of closing the dialog.
            isIdleBulkRename = false;
            int size = internalList.size();
            // Scans only the visible rows, so an active search filter narrows the candidates. Each
            // entity keeps the row's index in internalList, which the rename loop uses to find the
            // item again.
            for (int i = 0; i < size && !isManuallyStopBulkRename; i++) {
                FileListItem item = internalList.get(i);
                // Only files are matched; directories, including the parent row, are never
                // renamed. String.replace changes every occurrence, so find "IMG_" with an empty
                // replacement turns "IMG_0042.jpg" into "0042.jpg", and find "a" with "b" turns
                // "a_a.txt" into "b_b.txt".
                if (!item.isDirectory() && item.getFilename().contains(findText)) {
                    String filename = item.getFilename();
                    String newFilename = filename.replace(findText, replaceText);
                    renameList.add(new BulkRenameEntity(i, filename, newFilename));
                    int position = renameList.size() - 1;
                    renameAdapter.notifyItemInserted(position);
                    progressResultRecyclerView.scrollToPosition(position);
                }
            }
            if (renameList.isEmpty()) {
                progressResult2.setVisibility(View.VISIBLE);
                progressResult2.setText(R.string.no_files_found_that_contain_find_string);
            } else if (!isManuallyStopBulkRename && !previewOnly) {
                progressResult.setVisibility(View.VISIBLE);
                progressResult.setText(mContext.getString(R.string.bulk_rename_replace_a_to_b, findText, replaceText));
                progressTimer.setVisibility(View.VISIBLE);
                startTimerBulkRename();
                progress_rl_file_count.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressPercent.setVisibility(View.VISIBLE);
                progressPercentSign.setVisibility(View.VISIBLE);
                progressCount.setText("0");
                int total = renameList.size();
                progressTotal.setText("" + total);
                progressBar.setProgress(0);
                progressPercent.setText("0");
                FileListItem firstRenamedItem = null;
                boolean anyRenamed = false;
                int doneCount = 0;
                // Renames in the order found and checks the stop flag before each item, so a stop
                // leaves the earlier renames in place and later entities without a result.
                for (int i = 0; i < total && !isManuallyStopBulkRename; i++) {
                    BulkRenameEntity entity = renameList.get(i);
                    int index = entity.getIndex();
                    FileListItem item = internalList.get(index);
                    File file = new File(item.getLocation());
                    String newFilename = entity.getNewFilename();
                    File renamedFile = new File(file.getParent(), newFilename);
                    // renameTo returns false instead of throwing. The entity records 1 for success
                    // and 0 for failure, and that row of the detail list is then rebound.
                    if (file.renameTo(renamedFile)) {
                        // the list is filtered, so the position in the original list differs
                        if (internalList.size() != originalList.size()) {
                            index = originalList.indexOf(item);
                        }
                        item.setLocation(renamedFile.getPath());
                        item.setFilename(newFilename);
                        // An item that is not found in originalList is still renamed on disk and
                        // updated in internalList, but originalList keeps its old entry.
                        if (index > -1) {
                            originalList.set(index, item);
                        }
                        entity.setResult(1);
                        anyRenamed = true;
                        if (firstRenamedItem == null) {
                            firstRenamedItem = item;
                        }
                    } else {
                        entity.setResult(0);
                    }
                    doneCount++;
                    progressCount.setText("" + doneCount);
                    // Integer percentage of entries processed; for example 3 of 8 gives 37.
                    int percent = doneCount * 100 / total;
                    progressBar.setProgress(percent);
                    progressPercent.setText("" + percent);
                    renameAdapter.notifyItemChanged(i);
                    progressResultRecyclerView.scrollToPosition(i);
                }
                // Both lists are re-sorted with a fresh parent row, since new names can change the
                // order, and the listing scrolls to wherever the first renamed file ended up.
                if (anyRenamed) {
                    sortFileListItemArray(internalList);
                    sortFileListItemArray(originalList);
                    mFileListAdapter.notifyDataSetChanged();
                    int position = internalList.indexOf(firstRenamedItem);
                    if (position > -1) {
                        mRecyclerView.scrollToPosition(position);
                    }
                }
                isCompleteBulkRename = true;
            }
        }
        // Runs after every call. A finished rename reports success and ends keep-screen-on, which
        // also hides its icon; a stop reports the abort unless another message, such as the
        // no-match notice, is already showing.
        boolean stopped = isManuallyStopBulkRename;
        if (!stopped && !previewOnly && isCompleteBulkRename) {
            progressResult2.setVisibility(View.VISIBLE);
            progressResult2.setText(R.string.all_done);
            toggleKeepScreenOn(true);
        } else if (stopped && progressResult2.getVisibility() != View.VISIBLE) {
            progressResult2.setVisibility(View.VISIBLE);
            progressResult2.setText(R.string.bulk_rename_aborted_by_user);
        }
        isIdleBulkRename = true;
    }

    /**
     * Besides emptying the visible rows, this clears the marked selection and the adapter's
     * single-select memory, so navigating or filtering drops every mark; the Choose button is
     * refreshed to match.
     */
    private void clearInternalList() {
        internalList.clear();
        mFileListAdapter.setSingleSelectLastPosition(-1);
        MarkedItemList.clearSelectionList();
        updateSelectButton();
    }

    private void cutCopyFilePrepare(Paste pasteFrom, @StringRes int messageResId, FileListItem copyFileListItem) {
        this.pasteFrom = pasteFrom;
        // The clipboard holds a clone, so a paste that renames or relocates it leaves the source's
        // row alone.
        this.copyFileListItem = copyFileListItem.clone();
        // The banner shows the source path formatted with the cut or copy message, and the neutral
        // button becomes the paste button.
        tv_copy_x_to.setText(mContext.getString(messageResId, copyFileListItem.getLocation()));
        tv_copy_x_to.setVisibility(View.VISIBLE);
        neutral.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes a directory tree on a worker thread. The listener stores counts and bytes and
     * updates the views only while the progress dialog is up, and that dialog appears only if the
     * deletion is still running 200 ms after onStart. When the delete returns, the row is removed
     * on the UI thread; an IOException leaves the list unchanged and shows a toast.
     */
    private void deleteDirectory(int position, FileListItem item, File dir) {
        // One-element array so the worker can raise a flag that the delayed Runnable can read; it
        // is set once deleteDirectoryWithProgress returns.
        final boolean[] isComplete = {false};
        FileUtil.DeleteProgressListener finalDeleteProgressListener = new FileUtil.DeleteProgressListener() {
            @Override
            public void setTotalFiles(int totalFiles) {
                // Listener callbacks arrive on the deleting thread. Values are always stored, and
                // the update helpers post to the UI thread only while the progress dialog is
                // showing.
                totalFilesCount = totalFiles;
                if (alertDialogCopyProgressBar != null && alertDialogCopyProgressBar.isShowing()) {
                    updateTotalFilesCount();
                }
            }

            @Override
            public void setDeletedFiles(int copiedFiles) {
                copiedFilesCount = copiedFiles;
                if (alertDialogCopyProgressBar != null && alertDialogCopyProgressBar.isShowing()) {
                    updateCopiedFilesCount();
                }
            }

            @Override
            public void setTotalBytes(long totalBytes) {
                fileSizeTotal = totalBytes;
                if (alertDialogCopyProgressBar != null && alertDialogCopyProgressBar.isShowing()) {
                    updateCopyProgressBar(true);
                }
            }

            @Override
            public void onStart(File file) {
                // 当前主线程 Handler 通联主线程
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A delete that finished within the 200 ms delay never shows its dialog.
                        if (isComplete[0])
                            return;
                        showDialogDeleteProgressBar(file);
                        progressResult.setText(mContext.getString(R.string.deleting_a, file));
                    }
                }, 200);
            }

            @Override
            public void setDeletedBytes(long deletedBytes) {
                fileSizeCopied = deletedBytes;
                if (alertDialogCopyProgressBar != null && alertDialogCopyProgressBar.isShowing()) {
                    updateCopyProgressBar(false);
                }
            }

            @Override
            public void setDeltaBytes(long deltaBytes) {
            }

            @Override
            public boolean isStop() {
                return isManuallyStopCopy;
            }

            @Override
            public void onComplete() {
                // If the dialog never appeared there is nothing to update. A stop turns the dialog
                // into the aborted state; otherwise success is shown through the overload that
                // dismisses the dialog 100 ms later.
                if (alertDialogCopyProgressBar != null  && alertDialogCopyProgressBar.isShowing()) {
                    if (isManuallyStopCopy) {
                        updateCopyDialog();
                    } else {
                        isCompleteCopy = true;
                        ((Activity) mContext).runOnUiThread(() -> updateDialogByCopyEnd(R.string.delete_success,
                                mContext.getString(R.string.delete_success), false));
                    }
                }
            }
        };
        // The disk work runs off the UI thread; only the list update is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtil.deleteDirectoryWithProgress(dir, finalDeleteProgressListener);
                    isComplete[0] = true;

                    // 确保在主线程
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Called only after a delete that returned without an exception.
                            updateDeletedFileListAndAdapter(position, item);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    AppUtils.showToast(mContext, e.getLocalizedMessage());
                }
            }
        }).start();
    }


    /**
     * Pastes on a worker thread. src_dst says whether the clipboard holds a cut or a copy, and
     * paste says how a name clash is settled. Only copies get a progress listener, so moves, and
     * the copy step of a cut with OVERWRITE, run without a dialog. Afterwards a new row is
     * inserted for PASTE and KEEP_BOTH, an existing row is scrolled to for OVERWRITE, and the
     * clipboard is reset.
     */
    private void pasteDirectory(final Paste src_dst, final File srcDir, File dst, final Paste paste) {
        // set once a copy has finished, so the delayed progress dialog is not shown afterwards
        final boolean[] finish = {false};
        // Null for cuts; FileUtil's copy methods receive this listener as it is, null included.
        FileUtil.CopyProgressListener progressListener = src_dst != Paste.COPY ? null : new FileUtil.CopyProgressListener() {

            @Override
            public boolean isStop() {
                return isManuallyStopCopy;
            }

            @Override
            public void onComplete() {
                finish[0] = true;
                if (alertDialogCopyProgressBar == null || !alertDialogCopyProgressBar.isShowing())
                    return;
                if (isManuallyStopCopy) updateCopyDialog(); else setCopyDoneWhenComplete(0);
            }

            @Override
            public void onStart(final File src, final File dst) {
                // The progress dialog appears only if finish[0] is still false 200 ms after the
                // start. finish[0] is set when the copy completes, whatever the paste option.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!finish[0]) {
                            showDialogCopyProgressBar(src);
                            progressResult.setText(mContext.getString(R.string.copy_a_to_b, src, dst));
                        }
                    }
                }, 200);

            }

            @Override
            public void setCopiedBytes(long copiedBytes) {
                FilePickerDialog.this.fileSizeCopied = copiedBytes;
                if (alertDialogCopyProgressBar == null || !alertDialogCopyProgressBar.isShowing())
                    return;
                updateCopyProgressBar(false);
            }

            @Override
            public void setDeltaBytes(long deltaBytes) {

            }

            @Override
            public void setTotalBytes(long totalBytes) {
                FilePickerDialog.this.fileSizeTotal = totalBytes;
                if (alertDialogCopyProgressBar == null || !alertDialogCopyProgressBar.isShowing())
                    return;
                updateCopyProgressBar(true);
            }

            @Override
            public void setCopiedFiles(int copiedFiles) {
                FilePickerDialog.this.copiedFilesCount = copiedFiles;
                if (alertDialogCopyProgressBar == null || !alertDialogCopyProgressBar.isShowing())
                    return;
                updateCopiedFilesCount();
            }

            @Override
            public void setTotalFiles(int totalFiles) {
                FilePickerDialog.this.totalFilesCount = totalFiles;
                if (alertDialogCopyProgressBar == null || !alertDialogCopyProgressBar.isShowing())
                    return;
                updateTotalFilesCount();
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clone taken before the clipboard entry is rewritten below. The rewritten
                // original becomes the new list row, and after a copy this clone becomes the
                // clipboard again, so the next paste still points at the source.
                FileListItem[] mCopyFileListItemInnerCopy = {copyFileListItem.clone()};
                try {
                    if (paste == Paste.PASTE) {
                        if (src_dst == Paste.CUT) {
                            if (srcDir.isFile()) {
                                FileUtils.moveFile(srcDir, dst);
                            } else {
                                FileUtils.moveDirectory(srcDir, dst);
                            }
                        } else if (src_dst == Paste.COPY) {
                            if(srcDir.isFile()) {
                                FileUtil.copyFileWithProgress(srcDir, dst, progressListener);
                            } else {
                                FileUtil.copyDirectoryWithProgress(srcDir, dst, progressListener);
                            }
                        }
                        // From here on the clipboard entry describes the pasted item, and that
                        // object is what gets inserted into the lists.
                        copyFileListItem.setLocation(dst.getPath());
                    } else if (paste == Paste.OVERWRITE) {
                        if(srcDir.isFile()) {
                            FileUtil.copyFileWithProgress(srcDir, dst, progressListener);
                        } else {
                            FileUtil.copyDirectoryWithProgress(srcDir, dst, progressListener);
                        }
                        // A cut with OVERWRITE copies first and deletes the source afterwards,
                        // since the target already exists and cannot simply be moved onto.
                        if (src_dst == Paste.CUT) {
                            // The source tree is removed after the copy. When that fails, the
                            // user is told the paste succeeded but the source is still there.
                            boolean delete = FileUtils.deleteQuietly(srcDir);
                            if (!delete) {
                                AppUtils.showToast(mContext, mContext.getString(
                                        R.string.x_paste_successfully_but_source_file_y_not_deleted, dst, srcDir));
                            }
                        }
                        copyFileListItem.setLocation(dst.getPath());
                    } else if (paste == Paste.KEEP_BOTH) {
                        // Picks the first free name in the target directory. A file keeps its
                        // extension after the counter: "report.pdf" becomes "report(1).pdf", then
                        // "report(2).pdf" if that exists too. A directory keeps its whole name and
                        // gets no extension, so "photos" becomes "photos(1)".
                        String newName = dst.getName();
                        String filenameWithoutExt = srcDir.isFile() ? FileUtil.getFileNameWithoutExt(newName) : newName;
                        String ext = FileUtil.getFileExt(newName);
                        ext = srcDir.isFile() ? "." + ext : "";
                        File parentFile = dst.getParentFile();
                        File fileTest = dst;
                        int counter = 1;
                        while (fileTest.exists()) {
                            newName = filenameWithoutExt + "(" + counter + ")" + ext;
                            fileTest = new File(parentFile, newName);
                            counter++;
                        }

                        if (src_dst == Paste.CUT) {
                            if (srcDir.isFile()) {
                                FileUtils.moveFile(srcDir, fileTest);
                            } else {
                                FileUtils.moveDirectory(srcDir, fileTest);
                            }
                        } else if (src_dst == Paste.COPY) {
                            if(srcDir.isFile()) {
                                FileUtil.copyFileWithProgress(srcDir, fileTest, progressListener);
                            } else {
                                FileUtil.copyDirectoryWithProgress(srcDir, fileTest, progressListener);
                            }
                        }

                        copyFileListItem.setFilename(newName);
                        copyFileListItem.setLocation(fileTest.getPath());
                    }

                    // After a cut the source no longer exists, so its banner and the paste button
                    // are hidden.
                    if (src_dst == Paste.CUT) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_copy_x_to.setText("");
                                tv_copy_x_to.setVisibility(View.GONE);
                                neutral.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                    // originalList is re-sorted in place on this thread. The visible position
                    // comes from sorting a copy of internalList with the new item, and the real
                    // insert is posted so the adapter sees it on the UI thread. Example: rows
                    // [parent, a, c] plus "b" give position 2, and rows from 3 on are rebound.
                    if (paste == Paste.PASTE || paste == Paste.KEEP_BOTH) {
                        originalList.add(copyFileListItem);
                        sortFileListItemArray(originalList);
                        ArrayList<FileListItem> sortedList = new ArrayList<>(internalList);
                        sortedList.add(copyFileListItem);
                        sortFileListItemArray(sortedList);
                        int index = sortedList.indexOf(copyFileListItem);
                        sortedList.clear();
                        if (index > -1) {
                            final int xIndex = index;
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    internalList.add(xIndex, copyFileListItem);
                                    mFileListAdapter.notifyItemInserted(xIndex);
                                    mFileListAdapter.notifyItemRangeChanged(xIndex + 1, internalList.size() - xIndex - 1);
                                    mRecyclerView.scrollToPosition(xIndex);
                                    // The clipboard swap sits in the same Runnable, after the
                                    // insert, because the row inserted above is the
                                    // copyFileListItem object itself.
                                    if (src_dst == Paste.CUT) mCopyFileListItemInnerCopy[0] = null;

                                    copyFileListItem = mCopyFileListItemInnerCopy[0];
                                }
                            });
                        } else {
                            // The new item has no visible position, but the clipboard is still
                            // reset the same way.
                            if (src_dst == Paste.CUT) mCopyFileListItemInnerCopy[0] = null;
                            copyFileListItem = mCopyFileListItemInnerCopy[0];
                        }
                    } else {
                        // OVERWRITE adds no row; the existing row equal to the pasted item, if one
                        // is visible, is scrolled into view.
                        int index = internalList.indexOf(copyFileListItem);
                        if (index > -1) {
                            final int finalIndex = index;
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRecyclerView.scrollToPosition(finalIndex);
                                }
                            });
                        }
                        if (src_dst == Paste.CUT) mCopyFileListItemInnerCopy[0] = null;
                        copyFileListItem = mCopyFileListItemInnerCopy[0];
                    }
                } catch (IOException e) {
                    // Failures of the move or copy end here with a toast, before the clipboard
                    // entry is rewritten or the lists are changed.
                    e.printStackTrace();
                    AppUtils.showToast(mContext, e.getLocalizedMessage());
                }
            }
        }).start();

    }

    /**
     * Storage roots without size labels: the phone root from properties, then the SD card when
     * TFCardUtil finds one. Used only to tell whether the current directory is a storage root.
     */
    private void fillStorageList() {
        storageList.clear();
        FileListItem keyRoot = new FileListItem();
        keyRoot.setFilename(mContext.getString(R.string.phone_storage_title) + " " + mContext.getString(R.string.phone_storage_path));
        keyRoot.setDirectory(true);
        keyRoot.setLocation(properties.root.getAbsolutePath());
        keyRoot.setStorageType(0);
        storageList.add(keyRoot);

        final String tfCardPath = TFCardUtil.getTFCardPath(mContext);
        if (!TextUtils.isEmpty(tfCardPath)) {
            FileListItem keySD = new FileListItem();
            keySD.setFilename(mContext.getString(R.string.sd_card_title) + " (" + tfCardPath + ")");
            keySD.setDirectory(true);
            keySD.setLocation(tfCardPath);
            keySD.setStorageType(1);
            storageList.add(keySD);
        }
    }

    /**
     * Default used by the password field's start icon: the non-secure path with letters of both
     * cases and digits, no symbols.
     */
    private String generateRandomPassword(int length) {
        return generateRandomPassword(length, false);
    }

    private String generateRandomPassword(int length, boolean isSecure) {
        return generateRandomPassword(length, isSecure, true, true, true, false);
    }

    /**
     * Each character is drawn independently and uniformly from the pool with SecureRandom; a
     * length of 0 gives an empty string.
     */
    private String generateRandomPassword(int length, boolean isLowercase, boolean isUppercase, boolean isDigits, boolean isSpecial) {
        String characterString = getPasswordStringPool(isLowercase, isUppercase, isDigits, isSpecial);
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int counter = 0; counter < length; counter++) {
            sb.append(characterString.charAt(random.nextInt(characterString.length())));
        }
        return sb.toString();
    }

    /**
     * Chooses the generator by isSecure and passes the four group flags on in the same order.
     */
    private String generateRandomPassword(int length, boolean isSecure, boolean isLowercase, boolean isUppercase, boolean isDigits, boolean isSpecial) {
        return isSecure ? generateSecureRandomPassword(length, isLowercase, isUppercase, isDigits, isSpecial) : generateRandomPassword(length, isLowercase, isUppercase, isDigits, isSpecial);
    }

    private String generateSecureRandomPassword(int length, boolean isLowercase, boolean isUppercase, boolean isDigits, boolean isSpecial) {
        String characterString = getPasswordStringPool(isLowercase, isUppercase, isDigits, isSpecial);
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int counter = 0; counter < length; counter++) {
            sb.append(characterString.charAt(random.nextInt(characterString.length())));
        }
        return sb.toString();
    }

    /**
     * Builds name.ext in location, where ext is the format's toString in lower case. A positive
     * nameCounter puts "(n)" before the extension, so counter 2 gives name(2).ext, while 0 gives
     * name.ext; the unsuffixed pattern skips the counter argument.
     */
    private File getArchiveFilename(File location, final String filenameWithoutExt, int nameCounter, ArchiveFormat archiveFormat) {
        String s = String.format(Locale.getDefault(), "%1$s.%3$s", filenameWithoutExt, nameCounter, archiveFormat.toString().toLowerCase());
        String s1 = nameCounter > 0 ? String.format(Locale.getDefault(), "%1$s(%2$d).%3$s", filenameWithoutExt, nameCounter, archiveFormat.toString().toLowerCase()) : s;
        return new File(location, s1);
    }

    private ExtensionFilter getExtensionFilter() {
        // While the filter icon is switched off, no ExtensionFilter is passed to the listing.
        if (filterOff) return null;
        else return filter;
    }

    /**
     * Builds the parent row that heads every directory listing: it points at fpath's parent and
     * carries fpath's own modification time. fpath must have a parent, since getParentFile is
     * dereferenced.
     */
    private FileListItem getParentItem(File fpath) {
        FileListItem fileListItem = new FileListItem();
        fileListItem.setFilename(mContext.getString(R.string.label_parent_dir));
        fileListItem.setDirectory(true);
        fileListItem.setLocation(fpath.getParentFile().getAbsolutePath());
        fileListItem.setTime(fpath.lastModified());
        return fileListItem;
    }


    /**
     * Loads the lists if needed and counts saved passwords.
     */
    public static int getPasswordCount(Context context) {
        initPasswordList(context);
        return passwordList.size();
    }

    public static int getPasswordCountRecent(Context context) {
        initPasswordList(context);
        return passwordListRecent.size();
    }

    /**
     * Returns the live static list, so the caller sees and makes changes in place.
     */
    public static List<String> getPasswordList(Context context) {
        initPasswordList(context);
        return passwordList;
    }

    public static List<String> getPasswordListRecent(Context context) {
        initPasswordList(context);
        return passwordListRecent;
    }

    /**
     * Merges pasted passwords into passwordList. Blank or null lines are removed from the argument
     * in place, so it must be a mutable list. The LinkedHashSet keeps saved entries first in their
     * order, then new ones in paste order, and drops repeats. Example: 3 saved and 4 pasted, 1 of
     * them already saved, gives a total of 6, 3 added and 1 repeat.
     */
    private void importPassword(List<String> newPasswords) {
        Iterator<String> i = newPasswords.iterator();
        while (i.hasNext()) {
            String postedPass = i.next();
            if (postedPass == null || postedPass.trim().isEmpty())
                i.remove();
        }
        // Repeats within the pasted lines collapse as well, and they are counted with the
        // already-saved ones in the result.
        Set<String> uniqueSet = new LinkedHashSet<>();
        uniqueSet.addAll(passwordList);
        uniqueSet.addAll(newPasswords);
        int oldSize = passwordList.size(), sizeFound = newPasswords.size();
        // A new list object replaces the static one, so the adapter has to be handed the new list
        // before the inserted range is announced.
        passwordList = new ArrayList<>(uniqueSet);
        int newSize = passwordList.size();
        int newlyAdded = newSize - oldSize;
        archivePasswordsAdapter.setItems(passwordList);
        archivePasswordsAdapter.notifyItemRangeInserted(oldSize, newlyAdded);

        writeLines();

        // Passes the non-blank count, the number added, the number dropped as already present or
        // repeated (old size plus found minus new size), and the new total.
        showDialogImportPasswordResult(sizeFound, newlyAdded, oldSize + sizeFound - newSize, newSize);
    }

    /**
     * Reads auto_archive.bok when the in-memory list is empty or a reload is forced. A missing
     * file leaves the list unchanged and a read error is only logged. The File object is created
     * here, which writeLinesAutoArchive and appendAutoArchiveSingleLine need.
     */
    private void initAutoArchiveList(Context context, boolean isForceUpdate) {
        if (autoArchiveList.isEmpty() || isForceUpdate) {
            if(autoArchiveNotebookFile == null) autoArchiveNotebookFile = new File(context.getFilesDir(), "auto_archive.bok");
            if (autoArchiveNotebookFile.exists()) {
                try {
                    autoArchiveList = FileUtils.readLines(autoArchiveNotebookFile, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads each static list from its file only while that list is empty. An empty or missing file
     * is therefore tried again on every call, while a list already in memory is not read again.
     */
    private static void initPasswordList(Context context) {
        if (passwordList.isEmpty()) {
            if(passwordNotebookFile == null) passwordNotebookFile = new File(context.getFilesDir(), "archive_password.bok");
            if (passwordNotebookFile.exists()) {
                try {
                    passwordList = FileUtils.readLines(passwordNotebookFile, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (passwordListRecent.isEmpty()) {
            if(passwordNotebookFileRecent == null) passwordNotebookFileRecent = new File(context.getFilesDir(), "archive_password_recent.bok");
            if (passwordNotebookFileRecent.exists()) {
                try {
                    passwordListRecent = FileUtils.readLines(passwordNotebookFileRecent, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * File counterpart of pasteDirectory; the paste button calls it only for regular files. A copy
     * of a file over 100 MiB (104,857,600 bytes) gets its progress dialog built here on the
     * calling thread before the worker starts; cuts and smaller copies run with a null listener
     * and no dialog. List and clipboard handling afterwards matches pasteDirectory.
     */
    private void pasteFile(final Paste cutOrCopy, final File srcFile, final File dstFile, final Paste pasteOption) {
        final FileUtil.CopyProgressListener[] finalCopyProgressListener = {null};
        // The size test reads the source's length once; a source of exactly 100 MiB still gets no
        // dialog.
        if (cutOrCopy == Paste.COPY && srcFile.isFile() && srcFile.length() > 100 * 1024 * 1024)
        {
            // Counters start at zero because this listener adds to them rather than storing
            // absolute values.
            copiedFilesCount = 0;
            totalFilesCount = 1;
            fileSizeCopied = 0;
            fileSizeTotal = 0;
            isShowProgressDetails = false;
            isShowFullProgressDetails = false;
            isManuallyStopCopy = false;
            isCompleteCopy = false;

            // show progress dialog
            isKeepScreenOn = true;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.progress_dialog_copy, null);

            progressTitle = v.findViewById(R.id.progressTitle);
            progressPercent = v.findViewById(R.id.progressPercent);
            progress_rl_file_count = v.findViewById(R.id.progress_rl_file_count);
            progressCount = v.findViewById(R.id.progressCount);
            progressTotal = v.findViewById(R.id.progressTotal);
            progress_rl_file_size = v.findViewById(R.id.progress_rl_file_size);
            progressByte = v.findViewById(R.id.progressByte);
            progressTotalByte = v.findViewById(R.id.progressTotalByte);
            progressResult = v.findViewById(R.id.progressResult);
            progressResult2 = v.findViewById(R.id.progressResult2);
            progressTimer = v.findViewById(R.id.progressTimer);
            progressResultRecyclerView = v.findViewById(R.id.progressResultRecyclerView);
            progressBar = v.findViewById(R.id.progressBar);
            keepScreenOn = v.findViewById(R.id.keepScreenOn);
            keepScreenOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleKeepScreenOn();

                }
            });
            progressPercent.setText("0");
            progressCount.setText(copiedFilesCount + "");
            progressTotal.setText(totalFilesCount + "");
            progressByte.setText(fileSizeCopied +"");
            progressTotalByte.setText(fileSizeTotal+"");
            progressBar.setProgress(0);
            progressTimer.setText("");
            progressResult.setText("");
            progressResult2.setText("");
            keepScreenOn.setVisibility(View.VISIBLE);
            keepScreenOn.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.icon_sun));
            // The screen stays on for the copy; the sun icon lets the user turn this off.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressResultRecyclerView.setVisibility(View.GONE);
            progress_rl_file_count.setVisibility(View.GONE);
            progress_rl_file_size.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                    mContext, android.R.style.Theme_DeviceDefault_DayNight));
            builder.setCancelable(false);
            builder.setView(v);
            builder.setPositiveButton(R.string.ok, null);
            builder.setNegativeButton(R.string.cancel_button_label, null);
            builder.setNeutralButton(R.string.show_details,null);


            alertDialogCopyProgressBar = builder.create();
            alertDialogCopyProgressBar.show();

            extractDialogButtonPositive = (alertDialogCopyProgressBar).getButton(AlertDialog.BUTTON_POSITIVE);
            extractDialogButtonPositive.setVisibility(View.INVISIBLE);
            extractDialogButtonPositive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    alertDialogCopyProgressBar.dismiss();
                }
            });
            extractDialogButtonNegative = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEGATIVE);
            // Always a file in this branch, so the Cancel button is removed and a large
            // single-file copy runs to the end.
            if (srcFile.isFile())
                extractDialogButtonNegative.setVisibility(View.GONE);
            else
                extractDialogButtonNegative.setVisibility(View.VISIBLE);
            extractDialogButtonNegative.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showDialogStopCopyConfirm();
                }
            });
            extractDialogButtonNeutral = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEUTRAL);
            extractDialogButtonNeutral.setVisibility(View.VISIBLE);
            toggleExtractResultRecyclerView();

            extractDialogButtonNeutral.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    isShowProgressDetails = !isShowProgressDetails;
                    toggleExtractResultRecyclerView();

                }
            });
            final Timer t = new Timer();
            // Tick once per second to update the elapsed time
            t.schedule(new TimerTask() {
                int seconds = 0;
                @Override
                public void run() {
                    seconds++;
                    progressTimer.post(new Runnable() {
                        @Override
                        public void run() {
                            progressTimer.setText(DateTimeUtil.getHms(seconds,false));
                        }
                    });

                    // The timer ends itself once the copy is stopped, finishes, or a failure is
                    // flagged.
                    if (isManuallyStopCopy || isCompleteCopy || isFailedExtract)
                        t.cancel();
                }
            }, 0, 1000);
            finalCopyProgressListener[0] = new FileUtil.CopyProgressListener() {
                @Override
                public boolean isStop() {
                    return isManuallyStopCopy;
                }

                @Override
                public void setTotalFiles(int totalFiles) {
                }

                @Override
                public void setCopiedFiles(int copiedFiles) {
                }

                @Override
                public void setTotalBytes(long totalBytes) {
                    // Totals accumulate rather than replace, so a listener reporting several parts
                    // adds them up.
                    fileSizeTotal += totalBytes;
                    updateCopyProgressBar(true);

                }

                @Override
                public void setCopiedBytes(long copiedBytes) {
                }

                @Override
                public void setDeltaBytes(long bytes) {
                    // Each call carries only the bytes since the last one; two deltas of 64 KiB
                    // move fileSizeCopied on by 128 KiB.
                    fileSizeCopied += bytes;
                    updateCopyProgressBar(false);
                }

                @Override
                public void onComplete() {
                    // A stop shows the aborted state; otherwise the success state stays up until
                    // the user presses OK.
                    if (isManuallyStopCopy)
                        updateCopyDialog();
                    else
                        setCopyDoneWhenComplete(0);
                }
                @Override
                public void onStart(File srcFile, File dstFile) {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressResult.setText(mContext.getString(R.string.copy_a_to_b,srcFile, dstFile));
                        }
                    });
                }
            };
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clone of the clipboard entry before this paste rewrites it; it is restored after
                // a copy and dropped after a cut.
                FileListItem[] copyFileListItemClone = {copyFileListItem.clone()};

                try {
                    if (pasteOption == Paste.PASTE) {
                        if (cutOrCopy == Paste.CUT) {
                            if (srcFile.isFile())
                                FileUtils.moveFile(srcFile, dstFile);
                            else
                                FileUtils.moveDirectory(srcFile, dstFile);
                        } else if (cutOrCopy == Paste.COPY) {
                            // Always the file routine, because only regular files reach this
                            // method from the paste button.
                            FileUtil.copyFileWithProgress(srcFile, dstFile, finalCopyProgressListener[0]);
                        }
                        copyFileListItem.setLocation(dstFile.getPath());
                    } else if (pasteOption == Paste.OVERWRITE) {
                        if (srcFile.isFile())
                            FileUtil.copyFileWithProgress(srcFile, dstFile, finalCopyProgressListener[0]);
                        else
                            FileUtil.copyDirectoryWithProgress(srcFile, dstFile, finalCopyProgressListener[0]);
                        // Without a progress listener for cuts, the copy runs with a null listener
                        // before the source is deleted.
                        if (cutOrCopy == Paste.CUT) {
                            // When the source can't be removed, the toast reports that it
                            // remains.
                            boolean isSourceDeleted = FileUtils.deleteQuietly(srcFile);
                            if (!isSourceDeleted){
                                AppUtils.showToast(mContext, mContext.getString(R.string.x_paste_successfully_but_source_file_y_not_deleted, dstFile, srcFile));
                            }
                        }
                        copyFileListItem.setLocation(dstFile.getPath());
                    } else if (pasteOption == Paste.KEEP_BOTH) {
                        // Same naming as in pasteDirectory: "a.txt" becomes "a(1).txt", and a
                        // directory such as "docs" becomes "docs(1)".
                        String fileName = dstFile.getName();
                        String fileNameWithoutExt = fileName;
                        if (srcFile.isFile()) {
                            fileNameWithoutExt = FileUtil.getFileNameWithoutExt(fileName);
                        }
                        String fileExtension = FileUtil.getFileExt(fileName);
                        String fileExtensionWithDot = "";
                        if (srcFile.isFile()) {
                            fileExtensionWithDot = "." + fileExtension;
                        }
                        File fileAfterRenaming = dstFile;
                        File parentFile = dstFile.getParentFile();
                        int i = 1;
                        // Append "(n)" to the name until a free one is found
                        while (fileAfterRenaming.exists()) {
                            fileName = fileNameWithoutExt + "(" + i + ")" + fileExtensionWithDot;
                            fileAfterRenaming = new File(parentFile, fileName);
                            i++;
                        }
                        if (cutOrCopy == Paste.CUT) {
                            if (srcFile.isFile())
                                FileUtils.moveFile(srcFile, fileAfterRenaming);
                            else
                                FileUtils.moveDirectory(srcFile, fileAfterRenaming);
                        } else if (cutOrCopy == Paste.COPY) {
                            FileUtil.copyFileWithProgress(srcFile, fileAfterRenaming, finalCopyProgressListener[0]);
                        }
                        copyFileListItem.setFilename(fileName);
                        copyFileListItem.setLocation(fileAfterRenaming.getPath());
                    }
                    if (cutOrCopy == Paste.CUT)
                    {
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_copy_x_to.setText("");
                                tv_copy_x_to.setVisibility(View.GONE);
                                neutral.setVisibility(View.INVISIBLE);
                            }
                        });

                    }
                    // The insert position is found on a sorted copy, while the insert itself is
                    // posted to the UI thread; originalList is changed on this worker thread.
                    if (pasteOption == Paste.PASTE || pasteOption == Paste.KEEP_BOTH) {
                        originalList.add(copyFileListItem);
                        sortFileListItemArray(originalList);
                        ArrayList<FileListItem> clonedInternalArrayList = new ArrayList<>(internalList);
                        clonedInternalArrayList.add(copyFileListItem);
                        sortFileListItemArray(clonedInternalArrayList);
                        int copiedFileItemIndexInClonedList = clonedInternalArrayList.indexOf(copyFileListItem);
                        clonedInternalArrayList.clear();

                        if (copiedFileItemIndexInClonedList > -1) {
                            int finalCopiedFileItemIndexInClonedList = copiedFileItemIndexInClonedList;
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @SuppressLint("NotifyDataSetChanged")
                                @Override
                                public void run() {
                                    internalList.add(finalCopiedFileItemIndexInClonedList, copyFileListItem);
                                    mFileListAdapter.notifyItemInserted(finalCopiedFileItemIndexInClonedList);
                                    mFileListAdapter.notifyItemRangeChanged(finalCopiedFileItemIndexInClonedList + 1, internalList.size() - finalCopiedFileItemIndexInClonedList - 1);
                                    mRecyclerView.scrollToPosition(finalCopiedFileItemIndexInClonedList);
                                    if (cutOrCopy == Paste.CUT)
                                        copyFileListItemClone[0] = null;
                                    copyFileListItem = copyFileListItemClone[0];

                                }
                            });
                            // Returns early because the posted Runnable resets the clipboard only
                            // after inserting the row; falling through would swap copyFileListItem
                            // before that Runnable reads it.
                            return;
                        }
                    } else {
                        // OVERWRITE adds no row; an equal row that is already visible is only
                        // scrolled into view.
                        int copiedFileItemIndexInOriginalItem = internalList.indexOf(copyFileListItem);

                        if (copiedFileItemIndexInOriginalItem > -1) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRecyclerView.scrollToPosition(copiedFileItemIndexInOriginalItem);
                                }
                            });
                        }

                    }
                    if (cutOrCopy == Paste.CUT)
                        copyFileListItemClone[0] = null;
                    copyFileListItem = copyFileListItemClone[0];
                } catch (IOException ex) {
                    ex.printStackTrace();

                    AppUtils.showToast(mContext, ex.getLocalizedMessage());
                }
            }
        }).start();
    }

    /**
     * Switches to the storage chooser: both path labels become "/", the lists and marks are
     * cleared, and the filter box is emptied without refiltering. A phone-storage row pointing at
     * properties.root is added, then CalculateStorage adds the SD card row and the size labels.
     * Rows in this view have no parent row at index 0.
     */
    private void preparePhoneStorageAndTFCard() {
        dname.setText("/");
        dir_path.setText("/");
        clearInternalList();
        originalList.clear();
        storageList.clear();

        // Raised around setText so the TextWatcher does not rebuild internalList from the old
        // originalList.
        closeEditTextChangeListener = true;
        et_filter.setText("");
        closeEditTextChangeListener = false;
        FileListItem item = new FileListItem();

        item.setFilename(mContext.getString(R.string.phone_storage_title) + " " + mContext.getString(R.string.phone_storage_path));
        item.setDirectory(true);
        item.setLocation(properties.root.getAbsolutePath());
        item.setStorageType(0);
        internalList.add(item);



        originalList.addAll(internalList);
        storageList.addAll(internalList);

        mFileListAdapter.notifyDataSetChanged();

        // Must run after the copies above, since it clears and rebuilds them to take in the SD
        // card row.
        CalculateStorage();

    }


    /**
     * Records a password used for an archive: a new one is appended to passwordList and to the
     * notebook file, and every non-empty one moves to the front of the recent list. An empty
     * password is not recorded anywhere.
     */
    private void saveArchivePassword(String passwordSuccessInput){
        if (!TextUtils.isEmpty(passwordSuccessInput))
        {
            if (passwordList.isEmpty() || !passwordList.contains(passwordSuccessInput)) {
                passwordList.add(passwordList.size(), passwordSuccessInput);
                FilePickerDialog.this.appendSingleLine(mContext, passwordSuccessInput);
            }
            FilePickerDialog.this.writePasswordListRecent(mContext, passwordSuccessInput);
        }
    }
    /**
     * Marks the copy complete, which also stops the timer, and shows success on the UI thread. No
     * delayed dismiss is requested, so the dialog waits for OK.
     */
    private void setCopyDoneWhenComplete(int total_x_items){
        isCompleteCopy = true;
        final String success_copy = mContext.getString(R.string.copy_success);
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateDialogByCopyEnd(success_copy, success_copy,false,true);
            }
        });
    }

    /**
     * Red result text for errors; getColor without a theme is the pre-API-23 form.
     */
    private  void setErrorTextView (TextView textView, String message) {
        textView.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
        textView.setText(message);
    }
    private  void setSuccessTextView (TextView textView, String message) {
        textView.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
        textView.setText(message);
    }

    /**
     * The header shows either the custom title or the directory name: with titleStr set the title
     * view is shown and dname hidden, and without it the reverse. Returns early before onCreate
     * has bound the views, so setTitle(CharSequence) can be called first; onCreate applies the
     * title again.
     */
    private void setTitle() {
        if (title == null || dname == null)
            return;
        String title_ = titleStr;
        int title_visibility = title.getVisibility();
        if (title_ != null) {
            if (title_visibility == View.INVISIBLE) {
                title.setVisibility(View.VISIBLE);
            }
            title.setText(titleStr);
            if (dname.getVisibility() == View.VISIBLE) {
                dname.setVisibility(View.INVISIBLE);
            }
        } else {
            if (title_visibility == View.VISIBLE) {
                title.setVisibility(View.INVISIBLE);
            }
            if (dname.getVisibility() == View.INVISIBLE) {
                dname.setVisibility(View.VISIBLE);
            }
        }
    }

	private void showClipboardDialog() {
		// Shows the clipboard text for confirmation, then imports it one password per line;
		// importPassword drops the blank lines.
		final CharSequence pasteData = ClipboardUtil.getText(mContext);
		if (TextUtils.isEmpty(pasteData)) {
			ToastUtil.ShortToast(mContext, R.string.clipboard_empty);
		} else {
			new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
					.setTitle(R.string.clipboard_content)
					.setMessage(pasteData)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Wrapped in a new ArrayList because importPassword removes blank
							// lines in place and the list from Arrays.asList cannot shrink.
							List<String> newPasswordList = new ArrayList<>(Arrays.asList(pasteData.toString().split("\n")));
							importPassword(newPasswordList);
						}
					})
					.setNegativeButton(R.string.cancel_button_label, null)
					.show();
		}
	}

	/**
	 * Collects the archive options and hands them to showDialogArchiveProgressBar. The filename
	 * defaults to the first queued item's name with dots replaced by underscores, so "song.mp3"
	 * gives "song_mp3", and the password defaults to the most recent one. The OK listener is
	 * attached after show() so a validation error leaves the dialog open.
	 */
	private void showDialogAddToArchive() {
		// One-element arrays let the anonymous listeners below change and read these values, since
		// captured locals must be effectively final.
		// 7z is the spinner's first entry, so OK before the spinner reports still has a format.
		final ArchiveFormat[] archiveFormat = {ArchiveFormat.SEVEN_ZIP};
		// Passed unchanged to the archiver's level and thread-count setters; this dialog offers no
		// control that changes them.
		final int[] compression_level = {0};
		final int[] cpu_threads = {-1};
		View view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_add_to_archive, null);
		TextInputLayout text_input_layout_filename = view.findViewById(R.id.text_input_layout_filename);
		EditText filenameEditText = view.findViewById(android.R.id.text1);
		TextInputLayout passwordInputLayout = view.findViewById(R.id.text_input_layout_password);
		EditText passwordEditText = view.findViewById(android.R.id.text2);
		CheckBox cb_solid = view.findViewById(R.id.cb_solid);
		CheckBox cb_encrypted_filename = view.findViewById(R.id.cb_encrypted_filename);
		RecyclerView autoArchiveRecyclerView = view.findViewById(R.id.recyclerView_auto_archive);
		AppCompatSpinner spinner = view.findViewById(R.id.spinner_archive_format);

		// Needs at least one queued item; the neutral button that opens this dialog is hidden
		// while the queue is empty.
		filenameEditText.setText(archiveList.get(0).getFilename().replace(".", "_"));
		filenameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (text_input_layout_filename.isErrorEnabled()) {
					text_input_layout_filename.setErrorEnabled(false);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		});

		// Called only to load the recent list from disk; the return value is not needed because
		// the static field is read next.
		getPasswordListRecent(mContext);
		if (!passwordListRecent.isEmpty()) {
			passwordEditText.setText(passwordListRecent.get(0));
		}
		passwordInputLayout.setStartIconOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap generates eight characters of letters and digits.
				passwordEditText.setText(generateRandomPassword(8));
			}
		});
		passwordInputLayout.setStartIconOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press opens the generator: length 1 to 32, default 8, no wrap-around, and
				// typing into the wheel blocked. OK builds a password from the checked groups and
				// the secure box.
				View dv = getLayoutInflater().inflate(R.layout.dialog_generate_password, null, false);
				NumberPicker number_picker = dv.findViewById(R.id.number_picker);
				number_picker.setMaxValue(32);
				number_picker.setMinValue(1);
				number_picker.setValue(8);
				number_picker.setWrapSelectorWheel(false);
				number_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				CheckBox cb_alphabet_uppercase = dv.findViewById(R.id.cb_alphabet_uppercase);
				CheckBox cb_alphabet_lowercase = dv.findViewById(R.id.cb_alphabet_lowercase);
				CheckBox cb_numbers = dv.findViewById(R.id.cb_numbers);
				CheckBox cb_symbols = dv.findViewById(R.id.cb_symbols);
				CheckBox cb_secure = dv.findViewById(R.id.cb_secure);
				new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
						.setView(dv)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								passwordEditText.setText(generateRandomPassword(
										number_picker.getValue(),
										cb_secure.isChecked(),
										cb_alphabet_uppercase.isChecked(),
										cb_alphabet_lowercase.isChecked(),
										cb_numbers.isChecked(),
										cb_symbols.isChecked()));
							}
						})
						.setNegativeButton(R.string.cancel_button_label, null)
						.show();
				return true;
			}
		});
		passwordInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordEditText.setText("");
			}
		});

		// The forced reload takes in paths appended to the file by addToAutoArchive since the last
		// load.
		initAutoArchiveList(mContext, true);
		AutoArchiveAdapter autoArchiveAdapter = new AutoArchiveAdapter(autoArchiveRecyclerView, autoArchiveList);
		autoArchiveAdapter.setOnCloseClickListener(new AutoArchiveAdapter.OnClickListener() {
			@Override
			public void onClick(int position) {
				// Removes the path and rewrites the whole file; if the write fails, the list is
				// reloaded from disk.
				autoArchiveList.remove(position);
				if (writeLinesAutoArchive()) {
					autoArchiveAdapter.notifyItemRemoved(position);
					autoArchiveAdapter.notifyItemRangeChanged(position, autoArchiveList.size() - position);
				} else {
					initAutoArchiveList(mContext, true);
				}
			}
		});
		autoArchiveRecyclerView.setAdapter(autoArchiveAdapter);
		// The spinner listener below expects 7z at position 0 and ZIP at position 1 of this array.
		String[] formats = mContext.getResources().getStringArray(R.array.archive_format);
		ArrayAdapter<String> archiveFormatAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, formats);
		archiveFormatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(archiveFormatAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// 7z turns on the solid and encrypted-filename options; ZIP clears and disables both.
				if (position == 0) {
					archiveFormat[0] = ArchiveFormat.SEVEN_ZIP;
					cb_solid.setChecked(true);
					cb_solid.setEnabled(true);
					cb_encrypted_filename.setChecked(true);
					cb_encrypted_filename.setEnabled(true);
				} else if (position == 1) {
					archiveFormat[0] = ArchiveFormat.ZIP;
					cb_solid.setChecked(false);
					cb_solid.setEnabled(false);
					cb_encrypted_filename.setChecked(false);
					cb_encrypted_filename.setEnabled(false);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight));
		builder.setCancelable(false);
		builder.setView(view);
		builder.setPositiveButton(R.string.ok, null);
		builder.setNegativeButton(R.string.cancel_button_label, null);
		builder.setNeutralButton(R.string.archive_passwords, null);
		AlertDialog alertDialog = builder.create();
		// Buttons are created with null listeners and overridden after show() so that a click runs
		// only the code below and the dialog does not dismiss itself on errors.
		alertDialog.show();
		final View.OnClickListener confirmListener;
		// The filename field must not be empty.
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirmListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String filename = filenameEditText.getText().toString();
				String password = passwordEditText.getText().toString();

				if (TextUtils.isEmpty(filename)) {
					text_input_layout_filename.setError(mContext.getString(R.string.filename_cannot_be_empty));
				} else {
					// The unsuffixed name is checked first. On a clash, Keep both starts numbering
					// at (1), while Overwrite keeps the name and truncates the existing file. The
					// password is saved only when archiving goes ahead.
					File file = getArchiveFilename(currLoc, filename, 0, archiveFormat[0]);
					if (file.exists()) {
						new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
								.setTitle(R.string.notice)
								.setMessage(mContext.getString(R.string.x_already_exists_please_choose, file))
								.setPositiveButton(R.string.keep_both, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
										saveArchivePassword(password);
										showDialogArchiveProgressBar(filename, password, archiveFormat[0], compression_level[0], cpu_threads[0], cb_solid.isChecked(), cb_encrypted_filename.isChecked(), 1, Paste.KEEP_BOTH);
									}
								})
								.setNegativeButton(R.string.cancel_button_label, null)
								.setNeutralButton(R.string.overwrite, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
										saveArchivePassword(password);
										showDialogArchiveProgressBar(filename, password, archiveFormat[0], compression_level[0], cpu_threads[0], cb_solid.isChecked(), cb_encrypted_filename.isChecked(), 0, Paste.OVERWRITE);
									}
								})
								.show();
					} else {
						alertDialog.dismiss();
						saveArchivePassword(password);
						showDialogArchiveProgressBar(filename, password, archiveFormat[0], compression_level[0], cpu_threads[0], cb_solid.isChecked(), cb_encrypted_filename.isChecked(), 0, Paste.ARCHIVE);
					}
				}
			}
		});
		alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the saved-password list with its count in the title. Copy all puts every
				// password on the clipboard, More offers import from the clipboard or export to
				// the app folder, a tap fills the password field and closes the list, and the
				// close icon deletes that entry and rewrites the notebook.
				View dv = getLayoutInflater().inflate(R.layout.dialog_archive_passwords, null, false);
				tv_title_archive_passwords = dv.findViewById(R.id.tv_title);
				RecyclerView archivePasswordsRecyclerView = dv.findViewById(R.id.recyclerView);
				int passwords = getPasswordCount(mContext);
				updateDialogTitleArchivePasswords(passwords);
				archivePasswordsAdapter = new ArchivePasswordsAdapter(archivePasswordsRecyclerView, passwordList);
				archivePasswordsRecyclerView.setAdapter(archivePasswordsAdapter);
				AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
						.setView(dv)
						.setPositiveButton(R.string.copy_all, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								ClipboardUtil.copyListToClipboard(mContext, passwordList);
								ToastUtil.ShortToast(mContext, R.string.all_passwords_copied_to_clipboard);
							}
						})
						.setNegativeButton(R.string.cancel_button_label, null)
						.setNeutralButton(R.string.more, null)
						.create();
				alertDialog.show();
				alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
								.setItems(R.array.archive_password_operation, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case 0:
												// Clipboard
												showClipboardDialog();
												break;
											case 1:
												writeLines(true);
												break;
										}
									}
								})
								.setPositiveButton(R.string.cancel_button_label, null)
								.show();
					}
				});
				// A tap copies that password into the archive dialog's field and closes the list.
				archivePasswordsAdapter.setOnItemClickListener(new ArchivePasswordsAdapter.OnClickListener() {
					@Override
					public void onClick(int position) {
						alertDialog.dismiss();
						passwordEditText.setText(passwordList.get(position));
					}
				});
				// Removes the entry, rewrites the notebook file, rebinds the following rows and
				// updates the count in the title.
				archivePasswordsAdapter.setOnCloseClickListener(new ArchivePasswordsAdapter.OnClickListener() {
					@Override
					public void onClick(int position) {
						passwordList.remove(position);
						writeLines();
						archivePasswordsAdapter.notifyItemRemoved(position);
						archivePasswordsAdapter.notifyItemRangeChanged(position, passwordList.size() - position);
						updateDialogTitleArchivePasswords(passwordList.size());
					}
				});
			}
		});
	}

    /**
     * Shows the archive progress dialog and builds the archive on a worker thread. The worker
     * merges in the auto-archive paths, picks the output file, turns the queue into entries, and
     * lets 7-Zip-JBinding pull the data through ArchiveCreateCallback. When finished it shows the
     * result and, on success, inserts or refreshes the archive's row in the listing.
     */
    private void showDialogArchiveProgressBar(String archiveFilename, String archivePassword, ArchiveFormat archiveFormat, int compressionLevel, int threadCount, boolean enableSolid, boolean encryptionHeader, int fileCount, Paste selectedMode) {
        // Totals start at 1 if they are not positive; the walk and the callback's setTotal replace
        // them with real values later.
        this.copiedFilesCount = 0;
        this.totalFilesCount = this.totalFilesCount<=0? 1:this.totalFilesCount;
        this.fileSizeCopied = 0;
        this.fileSizeTotal = this.fileSizeTotal<=0? 1:this.fileSizeTotal;

        this.isShowProgressDetails = false;
        this.isShowFullProgressDetails = false;
        this.isManuallyStopCopy = false;
        this.isCompleteCopy = false;
        this.isKeepScreenOn = true;

        // One entity per archive entry, with its file and its path inside the archive; it also
        // backs the detail list.
        final ArrayList<AddToArchiveEntity> fileArrayListToArchive = new ArrayList<>();

        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.progress_dialog_add_to_archive, null);
        progressTitle = view.findViewById(R.id.progressTitle);
        progressPercent = view.findViewById(R.id.progressPercent);
        progress_rl_file_count = view.findViewById(R.id.progress_rl_file_count);
        progressCount = view.findViewById(R.id.progressCount);
        progressTotal = view.findViewById(R.id.progressTotal);
        progress_rl_file_size = view.findViewById(R.id.progress_rl_file_size);
        progressByte = view.findViewById(R.id.progressByte);
        progressTotalByte = view.findViewById(R.id.progressTotalByte);
        progressResult = view.findViewById(R.id.progressResult);
        progressResult2 = view.findViewById(R.id.progressResult2);
        progressTimer = view.findViewById(R.id.progressTimer);
        progressResultRecyclerView = view.findViewById(R.id.progressResultRecyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        keepScreenOn = view.findViewById(R.id.keepScreenOn);

        keepScreenOn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleKeepScreenOn();
            }
        });

        progressPercent.setText("0");
        progressCount.setText(""+copiedFilesCount);
        progressTotal.setText(""+totalFilesCount);
        progressByte.setText(""+fileSizeCopied);
        progressTotalByte.setText(""+fileSizeTotal);
        progressBar.setProgress(0);

        progressTimer.setText("");
        progressResult.setText("");
        progressResult2.setText("");

        keepScreenOn.setVisibility(View.VISIBLE);
        keepScreenOn.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.icon_sun));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The detail adapter shares the entity list, so rows added while details are hidden show
        // up on the next notifyDataSetChanged.
        final AddToArchiveDetailAdapter addToArchiveDetailAdapter = new AddToArchiveDetailAdapter(this.progressResultRecyclerView, fileArrayListToArchive);
        progressResultRecyclerView.setAdapter(addToArchiveDetailAdapter);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setPositiveButton(R.string.ok, null);
        alertDialogBuilder.setNegativeButton(R.string.cancel_button_label, null);
        alertDialogBuilder.setNeutralButton(R.string.show_details, null);

        alertDialogCopyProgressBar = alertDialogBuilder.create();
        alertDialogCopyProgressBar.show();

        extractDialogButtonPositive = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_POSITIVE);
        extractDialogButtonPositive.setVisibility(View.INVISIBLE);
        extractDialogButtonPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialogCopyProgressBar.dismiss();
            }
        });

        // Cancel asks for confirmation; the stop flag it sets makes setCompleted abort
        // createArchive.
        extractDialogButtonNegative = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEGATIVE);
        extractDialogButtonNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialogStopCopyConfirm();
            }
        });

        extractDialogButtonNeutral = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEUTRAL);
        // The details toggle stays hidden while archiving and comes back in
        // updateDialogByArchiveEnd.
        extractDialogButtonNeutral.setVisibility(View.INVISIBLE);

        toggleAddToArchiveResultRecyclerView(addToArchiveDetailAdapter);

        extractDialogButtonNeutral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isShowProgressDetails = (isShowProgressDetails) ? false:true;
                toggleAddToArchiveResultRecyclerView(addToArchiveDetailAdapter);
            }
        });



        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int seconds = 0;

            @Override
            public void run() {
                seconds++;
                progressTimer.post(new Runnable() {

                    @Override
                    public void run() {
                        progressTimer.setText(DateTimeUtil.getHms(seconds, false));
                    }
                });
                if (isManuallyStopCopy || isCompleteCopy || isFailedExtract) timer.cancel();
            }
        }, 0, 1000);

        // Walking the files and writing the archive happen off the UI thread. UI changes are
        // posted back with runOnUiThread. The worker adds the auto-archive paths to its own copy,
        // since archiveList backs the list on screen.
        final ArrayList<FileListItem> itemsToArchive = new ArrayList<>(archiveList);
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Each auto-archive path becomes a row built from the file on disk, so a path that
                // no longer exists gets a length and time of 0.
                int size = autoArchiveList.size(), archiveListSize = 0, status = 0;;
                for (int i=0; i< size; i++) {
                    String loc = autoArchiveList.get(i);
                    File currentFile = new File(loc);
                    FileListItem item = new FileListItem();
                    item.setLocation(loc);
                    item.setFilename(currentFile.getName());
                    item.setFileSize(currentFile.length());
                    item.setDirectory(currentFile.isDirectory());
                    item.setTime(currentFile.lastModified());

                    // Paths already present in the list, as judged by FileListItem.equals, are
                    // skipped so the same item isn't archived twice.
                    if (!itemsToArchive.contains(item)) {
                        itemsToArchive.add(item);
                    }
                }
                // Counted after the merge so the listing loop covers the auto-archive entries as
                // well.
                archiveListSize = itemsToArchive.size();
                File archive = getArchiveFilename(currLoc, archiveFilename, fileCount, archiveFormat);
                // KEEP_BOTH starts from name(1) and counts up until a free name is found;
                // fileCount is 1 in that mode and 0 otherwise. For example, with name(1) and
                // name(2) present the archive becomes name(3).
                if (selectedMode == Paste.KEEP_BOTH) {
                    int counter = fileCount;
                    while (archive.exists()) {
                        archive = getArchiveFilename(currLoc, archiveFilename, counter++, archiveFormat);
                        LogUtil.v("counter: "+counter);
                    }
                }

                RandomAccessFile randomAccessFile = null;
                IOutCreateArchive<IOutItemAllFormats> outArchive = null;
                ArchiveCreateCallback archiveCreateCallback = new ArchiveCreateCallback(fileArrayListToArchive, archivePassword, addToArchiveDetailAdapter);
                try {
                    // Mode "rw" creates the file if it does not exist.
                    randomAccessFile = new RandomAccessFile(archive, "rw");
                    // Truncate the existing file before writing the new archive
                    if (selectedMode == Paste.OVERWRITE) randomAccessFile.setLength(0);

                    outArchive = SevenZip.openOutArchive(archiveFormat);

                    // Each option is applied only when the archiver for the chosen format supports
                    // it. Header encryption also needs a password and 7z, and solid mode needs 7z.
                    if (outArchive instanceof IOutFeatureSetLevel) {
                        ((IOutFeatureSetLevel) outArchive).setLevel(compressionLevel);
                    }
                    if (outArchive instanceof IOutFeatureSetMultithreading) {
                        ((IOutFeatureSetMultithreading) outArchive).setThreadCount(threadCount);
                    }
                    if (encryptionHeader && !TextUtils.isEmpty(archivePassword) && archiveFormat == ArchiveFormat.SEVEN_ZIP) {
                        if (outArchive instanceof IOutFeatureSetEncryptHeader) ((IOutFeatureSetEncryptHeader) outArchive).setHeaderEncryption(encryptionHeader);
                    }

                    if (enableSolid && archiveFormat == ArchiveFormat.SEVEN_ZIP) {
                        if (outArchive instanceof IOutFeatureSetSolid) ((IOutFeatureSetSolid) outArchive).setSolid(enableSolid);
                    }

                    // Cleared so the archiver and the detail list see only this run's entries.
                    fileArrayListToArchive.clear();
                    // From Android O the queued directories are walked recursively and every
                    // subdirectory and file becomes its own entry. Below O each queued item
                    // becomes one entry named by its filename, without walking into directories.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                        for (int i=0; i<archiveListSize; i++) {
                            final FileListItem item = itemsToArchive.get(i);
                            if (item.isDirectory()) {
                                // Entry paths are relative to the parent of the queued directory,
                                // so queuing /sdcard/Music/Album stores /sdcard/Music/Album/a.mp3
                                // as "Album/a.mp3" and the directory itself as "Album".
                                final String rootDir = new File(item.getLocation()).getParent();
                                FileTreeWalker.walkFileTree(new File(item.getLocation()).toPath(), new SimpleFileVisitor<Path>() {

                                    @Override
                                    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attributes) {

                                        File file = dir.toFile();
                                        // Entry name relative to the parent of the selected directory
                                        String fileName = file.getPath().replace(rootDir+"/","");

                                        AddToArchiveEntity addToArchiveEntity = new AddToArchiveEntity(file,fileName);
                                        fileArrayListToArchive.add(addToArchiveEntity);
                                        if (isShowProgressDetails)  {
                                            int last = fileArrayListToArchive.size()-1;
                                            addToArchiveDetailAdapter.notifyItemInserted(last);
                                            progressResultRecyclerView.scrollToPosition(last);
                                        }

                                        // Rises as the walk goes; it is reset to the exact entry
                                        // count after listing.
                                        totalFilesCount++;
                                        updateArchivedTotalFilesCount();

                                        return FileVisitResult.CONTINUE;
                                    }

                                    @Override
                                    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {

                                        File file1 = file.toFile();
                                        // Entry name relative to the parent of the selected directory
                                        String fileName = file1.getPath().replace(rootDir+"/","");

                                        AddToArchiveEntity addToArchiveEntity = new AddToArchiveEntity(file1, fileName);
                                        fileArrayListToArchive.add(addToArchiveEntity);
                                        if (isShowProgressDetails)  {
                                            int last = fileArrayListToArchive.size()-1;
                                            addToArchiveDetailAdapter.notifyItemInserted(last);
                                            progressResultRecyclerView.scrollToPosition(last);
                                        }

                                        totalFilesCount++;
                                        updateArchivedTotalFilesCount();

                                        return FileVisitResult.CONTINUE;
                                    }
                                });
                            } else {
                                AddToArchiveEntity addToArchiveEntity = new AddToArchiveEntity(new File(item.getLocation()), item.getFilename());
                                fileArrayListToArchive.add(addToArchiveEntity);
                                totalFilesCount++;
                                updateArchivedTotalFilesCount();
                                if (isShowProgressDetails)  {
                                    int last = fileArrayListToArchive.size()-1;
                                    addToArchiveDetailAdapter.notifyItemInserted(last);
                                    progressResultRecyclerView.scrollToPosition(last);
                                }
                            }
                        }
                    } else {
                        for (int i=0; i<archiveListSize; i++) {
                            FileListItem item = itemsToArchive.get(i);
                            AddToArchiveEntity addToArchiveEntity = new AddToArchiveEntity(new File(item.getLocation()), item.getFilename());
                            fileArrayListToArchive.add(addToArchiveEntity);
                            if (isShowProgressDetails)  {
                                int last = fileArrayListToArchive.size()-1;
                                addToArchiveDetailAdapter.notifyItemInserted(last);
                                progressResultRecyclerView.scrollToPosition(last);
                            }
                        }
                    }
                    // The entry count passed to createArchive; the callback is asked for indices 0
                    // to n-1 of the entity list.
                    final int n = fileArrayListToArchive.size();
                    totalFilesCount = n;
                    updateArchivedTotalFilesCount();

                    final File finalArchive = archive;
                    ((Activity) mContext).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            progressResult.setText(mContext.getString(R.string.add_x_items_to_y_archive_z, n, archiveFormat, finalArchive));
                        }
                    });

                    // Blocks until the archiver has pulled every entry through the callback. A
                    // stop makes setCompleted throw, which lands in the catch blocks below and
                    // leaves status at 0.
                    outArchive.createArchive(new RandomAccessFileOutStream(randomAccessFile), n, archiveCreateCallback);
                    status = 1;
                } catch (SevenZipException error) {
                    status = 0;
                    error.printStackTraceExtended();
                } catch (Exception error) {
                    status = 0;
                    error.printStackTrace();
                } catch (OutOfMemoryError error) {
                    status = 0;
                    error.printStackTrace();
                } finally {
                    // The archive only counts as done when both streams close cleanly
                    if (outArchive != null) {
                        try {
                            outArchive.close();
                        } catch (IOException error) {
                            status = 0;
                            error.printStackTrace();
                        }
                    }
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (IOException error) {
                            status = 0;
                            error.printStackTrace();
                        }
                    }
                    // Closes the input streams that were handed out but not yet read when
                    // setOperationResult ran.
                    archiveCreateCallback.closeUnread();
                }
                // Set whatever the outcome, which stops the elapsed-time timer.
                isCompleteCopy = true;

                final Context mContext2 = mContext;
                if (status!=0) {
                    final String rs = mContext2.getString(R.string.all_done);
                    ((Activity) mContext).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            updateDialogByArchiveEnd(null, rs, false, false);
                        }
                    });

                    // Built from the archive on disk after both streams are closed, so size and
                    // modification time are final.
                    FileListItem item = new FileListItem();
                    item.setFileSize(archive.length());
                    item.setFilename(archive.getName());
                    item.setDirectory(archive.isDirectory());
                    item.setLocation(archive.getPath());
                    item.setTime(archive.lastModified());

                    // A new archive gets a new row at its sorted position; OVERWRITE instead
                    // replaces the existing row equal to this item and rebinds it.
                    if (selectedMode==Paste.ARCHIVE||selectedMode==Paste.KEEP_BOTH) {
                        originalList.add(item);
                        sortFileListItemArray(originalList);

                        ArrayList<FileListItem> list1 = new ArrayList<>(internalList);
                        list1.add(item);
                        sortFileListItemArray(list1);

                        final int indexInternal = list1.indexOf(item);
                        list1.clear();
                        if (indexInternal>-1) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    internalList.add(indexInternal, item);
                                    mFileListAdapter.notifyItemInserted(indexInternal);
                                    mFileListAdapter.notifyItemRangeChanged(indexInternal + 1, internalList.size() - indexInternal - 1);
                                    mRecyclerView.scrollToPosition(indexInternal);
                                }
                            });
                        }
                    } else {
                        // indexOf relies on FileListItem.equals matching the new row to the one
                        // already listed for the overwritten file.
                        final int index = internalList.indexOf(item);
                        int indexOriginal = originalList.indexOf(item);
                        if (index>-1) {
                            internalList.set(index, item);

                            if (indexOriginal>-1) originalList.set(indexOriginal, item);

                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    mFileListAdapter.notifyItemChanged(index);
                                    mRecyclerView.scrollToPosition(index);
                                }
                            });
                        }
                    }
                } else {
                    // On failure the listing is left unchanged; the partly written file is not
                    // removed here.
                    final String rs = mContext2.getString(R.string.failed);
                    ((Activity) mContext).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            updateDialogByArchiveEnd(null, rs, true, false);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Opens the bulk-rename dialog over the current listing. Preview lists matching files without
     * renaming, Rename runs the rename itself, and Cancel closes the dialog when idle or asks a
     * running loop to stop. Progress widgets stay hidden until a rename starts.
     */
    private void showDialogBulkRename(final int position, final FileListItem fitem) {
        isManuallyStopBulkRename = false;
        isCompleteBulkRename = false;
        isIdleBulkRename = true;

        List details = new ArrayList<>();

        // Bulk rename does not keep the screen on, so its icon starts as the moon and is hidden.
        isKeepScreenOn = false;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View progressView = inflater.inflate(R.layout.progress_dialog_bulk_rename, null);
        progressTitle = progressView.findViewById(R.id.progressTitle);
        progressPercent = progressView.findViewById(R.id.progressPercent);
        progressPercentSign = progressView.findViewById(R.id.progressPercentSign);
        progress_rl_file_count = progressView.findViewById(R.id.progress_rl_file_count);
        progressCount = progressView.findViewById(R.id.progressCount);
        progressTotal = progressView.findViewById(R.id.progressTotal);

        final TextInputLayout text_input_layout_find = progressView.findViewById(R.id.text_input_layout_find);
        final EditText findText = progressView.findViewById(android.R.id.text1);
        findText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (text_input_layout_find.isErrorEnabled()) text_input_layout_find.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        final TextInputLayout text_input_layout_replacement = progressView.findViewById(R.id.text_input_layout_replacement);
        final EditText replaceText = progressView.findViewById(android.R.id.text2);
        replaceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (text_input_layout_replacement.isErrorEnabled()) text_input_layout_replacement.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        progressResult = progressView.findViewById(R.id.progressResult);
        progressResult2 = progressView.findViewById(R.id.progressResult2);
        progressTimer = progressView.findViewById(R.id.progressTimer);
        progressResultRecyclerView = progressView.findViewById(R.id.progressResultRecyclerView);
        // Shared with bulkRename, which fills the list and announces each row.
        final BulkRenameDetailAdapter bulkRenameDetailAdapter = new BulkRenameDetailAdapter(progressResultRecyclerView, details);

        progressResultRecyclerView.setAdapter(bulkRenameDetailAdapter);
        progressResultRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        progressBar = progressView.findViewById(R.id.progressBar);
        keepScreenOn = progressView.findViewById(R.id.keepScreenOn);
        keepScreenOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleKeepScreenOn();
            }
        });

        // Timer, counts, bar and messages appear only once bulkRename needs them.
        keepScreenOn.setVisibility(View.GONE);
        progressTimer.setVisibility(View.GONE);
        progress_rl_file_count.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressPercent.setVisibility(View.GONE);
        progressPercentSign.setVisibility(View.GONE);
        progressResult.setVisibility(View.GONE);
        progressResult2.setVisibility(View.GONE);


        progressPercent.setText("0");
        progressCount.setText(copiedFilesCount + "");
        progressTotal.setText(totalFilesCount + "");
        progressBar.setProgress(0);
        progressTimer.setText("");
        progressResult.setText("");
        progressResult2.setText("");

        keepScreenOn.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.icon_moon));

        ContextThemeWrapper cw = new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight);
        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(cw);
        progressBuilder.setCancelable(false);
        progressBuilder.setView(progressView);
        progressBuilder.setPositiveButton(R.string.bulk_rename, null);
        progressBuilder.setNegativeButton(R.string.cancel_button_label, null);
        progressBuilder.setNeutralButton(R.string.preview, null);
        alertDialogCopyProgressBar = progressBuilder.create();
        alertDialogCopyProgressBar.show();

        extractDialogButtonPositive = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_POSITIVE);
        extractDialogButtonPositive.setVisibility(View.VISIBLE);
        extractDialogButtonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a finished rename this button only closes the dialog.
                if (isCompleteBulkRename) {
                    alertDialogCopyProgressBar.dismiss();
                } else {
                    extractDialogButtonPositive.setEnabled(false);
                    bulkRename(findText,replaceText,text_input_layout_find, details, bulkRenameDetailAdapter, false);
                    extractDialogButtonPositive.setEnabled(true);
                    // After a run, OK is the only way out, since preview and cancel are hidden.
                    // With an empty find text or no match nothing ran, so they stay.
                    if (isCompleteBulkRename) {
                        extractDialogButtonPositive.setText(R.string.ok);
                        extractDialogButtonNeutral.setVisibility(View.GONE);
                        extractDialogButtonNegative.setVisibility(View.GONE);
                    }
                }
            }
        });

        extractDialogButtonNegative = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEGATIVE);
        extractDialogButtonNegative.setVisibility(View.VISIBLE);
        extractDialogButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While idle, Cancel closes the dialog; during a run it only raises the stop flag
                // that the rename loops check.
                if (isIdleBulkRename) {
                    alertDialogCopyProgressBar.dismiss();
                } else {
                    isManuallyStopBulkRename = true;
                }
            }
        });

        extractDialogButtonNeutral = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEUTRAL);
        extractDialogButtonNeutral.setVisibility(View.VISIBLE);
        extractDialogButtonNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview uses the same scan and leaves the files untouched.
                bulkRename(findText, replaceText, text_input_layout_find, details, bulkRenameDetailAdapter, true);
            }
        });
    }

    /**
     * Builds and shows the copy progress dialog, replacing the shared progress views and buttons,
     * keeps the screen on and starts a one-second elapsed-time timer. It is reached from the copy
     * listener's delayed onStart, so it appears only for copies lasting over 200 ms. File-count
     * and byte rows stay hidden until Show details.
     */
    private void showDialogCopyProgressBar(final File newPath) {
        copiedFilesCount = 0;
        // Totals already reported by the listener are kept when positive; only the copied counters
        // restart at 0, and the next callback refreshes them.
        totalFilesCount = totalFilesCount <= 0 ? 1 : totalFilesCount;
        fileSizeCopied = 0;
        fileSizeTotal = fileSizeTotal <= 0 ? 1 : fileSizeTotal;
        isShowProgressDetails = false;
        isShowFullProgressDetails = false;
        isManuallyStopCopy = false;
        isCompleteCopy = false;
        isKeepScreenOn = true;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View progressView = inflater.inflate(R.layout.progress_dialog_copy, null);
        progressTitle = progressView.findViewById(R.id.progressTitle);
        progressPercent = progressView.findViewById(R.id.progressPercent);
        progress_rl_file_count = progressView.findViewById(R.id.progress_rl_file_count);
        progressCount = progressView.findViewById(R.id.progressCount);
        progressTotal = progressView.findViewById(R.id.progressTotal);
        progress_rl_file_size = progressView.findViewById(R.id.progress_rl_file_size);
        progressByte = progressView.findViewById(R.id.progressByte);
        progressTotalByte = progressView.findViewById(R.id.progressTotalByte);

        progressResult = progressView.findViewById(R.id.progressResult);
        progressResult2 = progressView.findViewById(R.id.progressResult2);
        progressTimer = progressView.findViewById(R.id.progressTimer);
        progressResultRecyclerView = progressView.findViewById(R.id.progressResultRecyclerView);
        progressBar = progressView.findViewById(R.id.progressBar);
        keepScreenOn = progressView.findViewById(R.id.keepScreenOn);
        keepScreenOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleKeepScreenOn();
            }
        });

        progressPercent.setText("0");
        progressCount.setText(copiedFilesCount + "");
        progressTotal.setText(totalFilesCount + "");
        progressByte.setText(fileSizeCopied + "");
        progressTotalByte.setText(fileSizeTotal + "");
        progressBar.setProgress(0);
        progressTimer.setText("");
        progressResult.setText("");
        progressResult2.setText("");
        keepScreenOn.setVisibility(View.VISIBLE);
        keepScreenOn.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.icon_sun));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        progressResultRecyclerView.setVisibility(View.GONE);
        progress_rl_file_count.setVisibility(View.GONE);
        progress_rl_file_size.setVisibility(View.GONE);

        ContextThemeWrapper cw = new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight);
        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(cw);
        progressBuilder.setCancelable(false);
        progressBuilder.setView(progressView);
        progressBuilder.setPositiveButton(R.string.ok, null);
        progressBuilder.setNegativeButton(R.string.cancel_button_label, null);
        progressBuilder.setNeutralButton(R.string.show_details, null);
        alertDialogCopyProgressBar = progressBuilder.create();
        alertDialogCopyProgressBar.show();

        extractDialogButtonPositive = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_POSITIVE);
        extractDialogButtonPositive.setVisibility(View.INVISIBLE);
        extractDialogButtonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogCopyProgressBar.dismiss();
            }
        });

        extractDialogButtonNegative = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEGATIVE);
        // Stop is offered only when the source is a directory.
        if (newPath.isFile()) {
            extractDialogButtonNegative.setVisibility(View.GONE);
        } else {
            extractDialogButtonNegative.setVisibility(View.VISIBLE);
        }
        extractDialogButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogStopCopyConfirm();
            }
        });

        extractDialogButtonNeutral = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEUTRAL);
        extractDialogButtonNeutral.setVisibility(View.VISIBLE);
        toggleExtractResultRecyclerView();

        extractDialogButtonNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowProgressDetails = !isShowProgressDetails;
                toggleExtractResultRecyclerView();
            }
        });

        // Updates the elapsed time every second until the copy stops, completes or fails
        final Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            int seconds = 0;

            @Override
            public void run() {
                seconds++;
                progressTimer.post(new Runnable() {
                    public void run() {
                        progressTimer.setText(DateTimeUtil.getHms(seconds, false));
                    }
                });
                if (isManuallyStopCopy || isCompleteCopy || isFailedExtract) {
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Confirms deletion, showing name, location, type and size. A directory's folder count, file
     * count and total size are computed on a background thread and filled in when ready; a file's
     * size is shown at once. OK deletes a file directly on the UI thread and removes its row, or
     * passes a directory to deleteDirectory.
     */
    private void showDialogDelete(final int position, final FileListItem fitem) {
        String filename = fitem.getFilename();
        final File file = new File(fitem.getLocation());

        View v = getLayoutInflater().inflate(
                R.layout.dialog_file_delete, null, false);

        TextView tvName = v.findViewById(R.id.tv_name);
        TextView tvLocation = v.findViewById(R.id.tv_location);
        TextView tvType = v.findViewById(R.id.tv_type);
        final TextView tv_size = v.findViewById(R.id.tv_size);
        TextView tvMsg = v.findViewById(R.id.tv_msg);

        tvName.setText(filename);
        tvLocation.setText(file.getParent());
        tvMsg.setText(mContext.getString(R.string.delete_x_folder_file_note, filename));

        int typeRes = R.string.file;
        // The count walks the whole tree, so it runs off the UI thread and fills tv_size when
        // done.
        if (fitem.isDirectory()) {
            typeRes = R.string.folder;
            // Counts the folder's contents off the UI thread
            new Thread(new Runnable() {
                public void run() {
                    System.currentTimeMillis();
                    // Counts folders and files separately; the message shows both, their sum, and
                    // the size in a readable unit plus the raw byte count.
                    FileUtil.FolderSizeCounter folderSizeCounter = new FileUtil.FolderSizeCounter();
                    folderSizeCounter.countFiles(file);
                    int folders = folderSizeCounter.getFolderCount();
                    int files = folderSizeCounter.getFileCount();
                    int total = folders + files;

                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            String str = mContext.getString(R.string.file_size,
                                    UnitConversionUtil.formatFileSize(mContext, folderSizeCounter.getTotalSize()),
                                    NumberFormat.getInstance().format(folderSizeCounter.getTotalSize()));

                            tv_size.setText(mContext.getString(R.string.folder_file_count,
                                    folders, files, total, str));
                        }
                    });
                }
            }).start();
        } else {
            tv_size.setText(mContext.getString(R.string.file_size,
                    UnitConversionUtil.formatFileSize(mContext, fitem.getFileSize()),
                    NumberFormat.getInstance().format(fitem.getFileSize())));
        }
        tvType.setText(typeRes);
        ContextThemeWrapper cw = new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight);

        new AlertDialog.Builder(cw)
                .setTitle(R.string.notice)
                .setView(v)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // An exception from deleting the file is shown as a toast, and the
                                // row is removed only when the delete returns normally.
                                try {
                                    if (file.isFile()) {
                                        FileUtils.delete(file);
                                        updateDeletedFileListAndAdapter(position, fitem);
                                    } else {
                                        deleteDirectory(position, fitem, file);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(mContext, e.getLocalizedMessage(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                .setNegativeButton(R.string.cancel_button_label, null)
                .create()
                .show();
    }

    /**
     * Delete progress dialog on the copy layout with a deleting title. Cancel is kept invisible,
     * so a delete cannot be stopped from this dialog.
     */
    private void showDialogDeleteProgressBar(final File file) {
        copiedFilesCount = 0;
        // Totals reported by the listener before the 200 ms delay expired are kept when positive.
        totalFilesCount = totalFilesCount > 0 ? totalFilesCount : 1;
        fileSizeCopied = 0L;
        fileSizeTotal = fileSizeTotal > 0 ? fileSizeTotal : 1L;
        isShowProgressDetails = false;
        isShowFullProgressDetails = false;
        isManuallyStopCopy = false;
        isCompleteCopy = false;
        isKeepScreenOn = true;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.progress_dialog_copy, null);
        progressTitle = v.findViewById(R.id.progressTitle);
        progressPercent = v.findViewById(R.id.progressPercent);
        progress_rl_file_count = v.findViewById(R.id.progress_rl_file_count);
        progressCount = v.findViewById(R.id.progressCount);
        progressTotal = v.findViewById(R.id.progressTotal);
        progress_rl_file_size = v.findViewById(R.id.progress_rl_file_size);
        progressByte = v.findViewById(R.id.progressByte);
        progressTotalByte = v.findViewById(R.id.progressTotalByte);
        progressResult = v.findViewById(R.id.progressResult);
        progressResult2 = v.findViewById(R.id.progressResult2);
        progressTimer = v.findViewById(R.id.progressTimer);
        progressResultRecyclerView = v.findViewById(R.id.progressResultRecyclerView);
        progressBar = v.findViewById(R.id.progressBar);
        keepScreenOn = v.findViewById(R.id.keepScreenOn);
        keepScreenOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleKeepScreenOn();
            }
        });

        // Only the title text differs from the copy dialog.
        progressTitle.setText(R.string.deleting);
        progressPercent.setText("0");
        progressCount.setText(copiedFilesCount + "");
        progressTotal.setText(totalFilesCount + "");
        progressByte.setText(fileSizeCopied + "");
        progressTotalByte.setText(fileSizeTotal + "");
        progressBar.setProgress(0);
        progressTimer.setText("");
        progressResult.setText("");
        progressResult2.setText("");
        keepScreenOn.setVisibility(View.VISIBLE);
        keepScreenOn.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.icon_sun));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressResultRecyclerView.setVisibility(View.GONE);
        progress_rl_file_count.setVisibility(View.GONE);
        progress_rl_file_size.setVisibility(View.GONE);

        AlertDialog.Builder b = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight));
        b.setCancelable(false);
        b.setView(v);
        b.setPositiveButton(R.string.ok, null);
        b.setNegativeButton(R.string.cancel_button_label, null);
        b.setNeutralButton(R.string.show_details, null);
        alertDialogCopyProgressBar = b.create();
        alertDialogCopyProgressBar.show();
        extractDialogButtonPositive = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_POSITIVE);
        extractDialogButtonPositive.setVisibility(View.INVISIBLE);
        extractDialogButtonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogCopyProgressBar.dismiss();
            }
        });
        extractDialogButtonNegative = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEGATIVE);
        // The stop listener is attached, but the button is never made visible while deleting.
        extractDialogButtonNegative.setVisibility(View.INVISIBLE);
        extractDialogButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogStopCopyConfirm();
            }
        });
        extractDialogButtonNeutral = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEUTRAL);
        extractDialogButtonNeutral.setVisibility(View.VISIBLE);
        toggleExtractResultRecyclerView();
        extractDialogButtonNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowProgressDetails = isShowProgressDetails ? false : true;
                toggleExtractResultRecyclerView();
            }
        });

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int seconds = 0;

            @Override
            public void run() {
                seconds++;
                progressTimer.post(new Runnable() {
                    @Override
                    public void run() {
                        progressTimer.setText(DateTimeUtil.getHms(seconds, false));
                    }
                });
                if (isManuallyStopCopy || isCompleteCopy || isFailedExtract) {
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * Long-press menu for one row. The index of the choice maps in order to rename, bulk rename,
     * cut, copy, delete, properties, add to auto-archive and queue for archive, so the
     * file_operation array must list its items in that order.
     */
    private void showDialogFileOperation(final int position) {
        final FileListItem fitem = this.internalList.get(position);

        new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
                .setItems(R.array.file_operation, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Rename, bulk rename, delete and properties receive the row's position;
                        // the others need only the item.
                        switch (i) {
                            case 0:
                                showDialogRename(position, fitem);
                                break;
                            case 1:
                                showDialogBulkRename(position, fitem);
                                break;
                            case 2:
                                cutCopyFilePrepare(Paste.CUT, R.string.cut_x, fitem);
                                break;
                            case 3:
                                cutCopyFilePrepare(Paste.COPY, R.string.copy_x, fitem);
                                break;
                            case 4:
                                showDialogDelete(position, fitem);
                                break;
                            case 5:
                                showDialogProperties(position, fitem);
                                break;
                            case 6:
                                addToAutoArchive(fitem);
                                break;
                            case 7:
                                archiveFilePrepare(Paste.ARCHIVE, fitem);
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.cancel_button_label, null)
                .show();
    }

    /**
     * Formats the four counts from importPassword into the message by position.
     */
    private void showDialogImportPasswordResult(int passwordAddCount, int emptyLineCount, int alreadyInCount, int countWithoutBlanks) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight));
        alertDialog.setTitle(R.string.notice_title);
        alertDialog.setMessage(mContext.getString(R.string.import_password_result,passwordAddCount,emptyLineCount,alreadyInCount,countWithoutBlanks));
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // OK refreshes the count in the password list dialog's title.
                updateDialogTitleArchivePasswords(passwordList.size());
            }
        });
        alertDialog.show();
    }

    /**
     * Shows name, location, type, size and dates for a row. A folder's contents are counted on a
     * background thread and its hash rows are hidden. A file shows its size at once and computes
     * MD5 or SHA-256 only when its row is tapped.
     */
    private void showDialogProperties(int position, final FileListItem fitem) {
        final String filename = fitem.getFilename();
        final File file = new File(fitem.getLocation());

        final View view = getLayoutInflater().inflate(R.layout.dialog_file_properties, null, false);
        final TextView tv_name = view.findViewById(R.id.tv_name);
        final TextView tv_location = view.findViewById(R.id.tv_location);
        final TextView tv_type = view.findViewById(R.id.tv_type);
        final TextView tv_size = view.findViewById(R.id.tv_size);
        final TextView tv_date_create = view.findViewById(R.id.tv_date_create);
        final TextView tv_date_modify = view.findViewById(R.id.tv_date_modify);
        final TextView tv_date_access = view.findViewById(R.id.tv_date_access);
        final TextView tv_md5 = view.findViewById(R.id.tv_md5);
        final TextView tv_sha256 = view.findViewById(R.id.tv_sha256);
        final View md5Layout = view.findViewById(R.id.properties_dialog_md5);
        final View sha256Layout = view.findViewById(R.id.properties_dialog_sha256);
        final View createdLayout = view.findViewById(R.id.properties_dialog_date_create);
        final View accessedLayout = view.findViewById(R.id.properties_dialog_date_access);

        tv_name.setText(filename);
        tv_location.setText(file.getParent());

        int fileTypeTextResId = R.string.file;
        // Hashes make no sense for a folder, so their rows are hidden and only the recursive count
        // is shown.
        if (fitem.isDirectory()) {
            fileTypeTextResId = R.string.folder;
            md5Layout.setVisibility(View.GONE);
            sha256Layout.setVisibility(View.GONE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    System.currentTimeMillis();
                    final FileUtil.FolderSizeCounter folderSizeCounter = new FileUtil.FolderSizeCounter();
                    folderSizeCounter.countFiles(file);
                    final int folders = folderSizeCounter.getFolderCount();
                    final int files = folderSizeCounter.getFileCount();
                    final int totals = folders + files;
                    // set UI
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String sizeText = mContext.getString(R.string.file_size, UnitConversionUtil.formatFileSize(mContext, Long.valueOf(folderSizeCounter.getTotalSize())), NumberFormat.getInstance().format(folderSizeCounter.getTotalSize()));
                            tv_size.setText(mContext.getString(R.string.folder_file_count, folders, files, totals, sizeText));
                        }
                    });
                }
            }).start();
        } else {
            tv_size.setText(mContext.getString(R.string.file_size, UnitConversionUtil.formatFileSize(mContext, fitem.getFileSize()), NumberFormat.getInstance().format(fitem.getFileSize())));

            // A hash is computed on a new thread each time its row is tapped, since reading a
            // large file takes time; the row shows a calculating text until the result arrives.
            tv_md5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_md5.setText(R.string.calculating);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String md5 = FileUtil.fileToMD5(fitem.getLocation());
                            // set UI
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_md5.setText(md5);
                                }
                            });
                        }
                    }).start();
                }
            });

            tv_sha256.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_sha256.setText(R.string.calculating);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String sha2hex;
                            // A read error shows the exception message in place of the SHA-256
                            // hash.
                            try (FileInputStream in = new FileInputStream(fitem.getLocation())) {
                                sha2hex = DigestUtils.sha256Hex(in);
                            } catch (IOException e) {
                                sha2hex = e.getLocalizedMessage();
                            }
                            final String finalSha2hex = sha2hex;
                            // set UI
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_sha256.setText(finalSha2hex);
                                }
                            });
                        }
                    }).start();
                }
            });
        }
        tv_type.setText(fileTypeTextResId);

        // Creation and access times need java.nio.file from API 26; older versions show only the
        // modification time stored in the row. An error reading the attributes leaves the date
        // fields unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
                tv_date_create.setText(new Date(attrs.creationTime().toMillis()).toLocaleString());
                tv_date_modify.setText(new Date(attrs.lastModifiedTime().toMillis()).toLocaleString());
                tv_date_access.setText(new Date(attrs.lastAccessTime().toMillis()).toLocaleString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            createdLayout.setVisibility(View.GONE);
            accessedLayout.setVisibility(View.GONE);
            tv_date_modify.setText(new Date(fitem.getTime()).toLocaleString());
        }

        new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
                .setTitle(R.string.properties)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }


	/**
	 * Renames one row in place. An unchanged name and a name already present in the directory are
	 * refused with an error on the field. On success the row is updated in both lists, re-sorted,
	 * and the adapter is told about the move.
	 */
	private void showDialogRename(int position, FileListItem fItem) {

		final String oldFileName = fItem.getFilename();

		View view = getLayoutInflater().inflate(R.layout.dialog_edit_text, null, false);
		final TextInputLayout text_input_layout = view.findViewById(R.id.text_input_layout);
		text_input_layout.setHint(R.string.input_new_filename);
		final EditText input = view.findViewById(android.R.id.text1);
		input.setText(oldFileName);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (text_input_layout.isErrorEnabled()) {
					text_input_layout.setErrorEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
				.setTitle(R.string.rename)
				.setView(view)
				.setPositiveButton(R.string.rename, null)
				.setNegativeButton(R.string.cancel_button_label, null)
				.create();
		alertDialog.show();
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newFileNameStr = input.getText().toString();
				// Compared exactly, so a change of case alone passes this check but then meets the
				// case-insensitive clash check below.
				if (oldFileName.equals(newFileNameStr)) {
					text_input_layout.setError(mContext.getString(R.string.changed_nothing));
				} else {
					boolean existSameNameFile = false;
					// Checks the full listing, not just the visible rows, and ignores case, so
					// "Photo.jpg" blocks "photo.jpg" even where the filesystem would allow both.
					for (FileListItem file : originalList) {
						if (file.getFilename().equalsIgnoreCase(newFileNameStr)) {
							existSameNameFile = true;
							break;
						}
					}
					if (!existSameNameFile) {
						File file = new File(fItem.getLocation());
						try {
							// Moving within the same parent performs the rename; an IOException
							// keeps the dialog open with the message.
							if (fItem.isDirectory()) {
								FileUtils.moveDirectory(file, new File(file.getParent(), newFileNameStr));
							} else {
								FileUtils.moveFile(file, new File(file.getParent(), newFileNameStr));
							}
							alertDialog.dismiss();

							// With no filter active the lists match index for index; otherwise the
							// row is looked up in originalList before the item is changed.
							int sourceIndex = position;
							int targetIndex = -1;
							if (internalList.size() == originalList.size()) {
								targetIndex = sourceIndex;
							} else {
								targetIndex = originalList.indexOf(fItem);
							}
							fItem.setFilename(newFileNameStr);
							fItem.setLocation(new File(file.getParent(), newFileNameStr).getPath());

							if (targetIndex > -1) {
								originalList.set(targetIndex, fItem);
							}

							// 替換內部 list 的物件，位置不變
							internalList.set(sourceIndex, fItem);

							mFileListAdapter.notifyItemChanged(sourceIndex);

							// 再改某一項排列順序

							Collections.sort(internalList);
							// The new position after sorting; the adapter is told of the move from
							// the old row to this one.
							targetIndex = internalList.indexOf(fItem);
							// 通知移動動畫
							if (targetIndex > -1) {
								// Rows between the two positions are rebound; for example a move
								// from row 3 to row 7 rebinds rows 3 to 7, a count of 5.
								mFileListAdapter.notifyItemMoved(sourceIndex, targetIndex);
								// 批次更新位置
								int start = Math.min(sourceIndex, targetIndex);
								int end = Math.max(sourceIndex, targetIndex);
								int count = end - start + 1;
								mFileListAdapter.notifyItemRangeChanged(start, count);
							}
						} catch (IOException e) {
							e.printStackTrace();
							text_input_layout.setError(mContext.getString(R.string.rename_failed_x, e.getLocalizedMessage()));
						}
					} else {
						text_input_layout.setError(mContext.getString(R.string.file_same_name_exists));
					}
				}
			}
		});
	}
	/**
	 * After confirmation it sets isManuallyStopCopy and closes the progress dialog. The copy and
	 * delete listeners report the flag through isStop, and the archive callback throws from
	 * setCompleted.
	 */
	private void showDialogStopCopyConfirm() {

		new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
				.setTitle(R.string.notice)
				.setMessage(R.string.stop_copying_msg)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isManuallyStopCopy = true;
						alertDialogCopyProgressBar.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel_button_label, null)
				.show();
	}

	/**
	 * Requires a directory listing: index 0 must hold the parent row, which is dropped, the rest
	 * sorted in FileListItem's natural order, and a fresh parent row for currLoc put back first.
	 * For example [parent, c, a] becomes [parent, a, c].
	 */
	private void sortFileListItemArray(ArrayList<FileListItem> fileListItemArray) {
		fileListItemArray.remove(0);
		Collections.sort(fileListItemArray);
		fileListItemArray.add(0, getParentItem(currLoc));
	}

	/**
	 * Elapsed-time display for bulk rename.
	 */
	private void startTimerBulkRename() {

		Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			int sec = 0;

			@Override
			public void run() {

				sec++;
				progressTimer.post(new Runnable() {
					@Override
					public void run() {
						progressTimer.setText(DateTimeUtil.getHms(sec, false));
					}
				});

				// Either flag ends the timer at its next tick.
				if (isManuallyStopBulkRename || isCompleteBulkRename) {
					timer.cancel();
				}
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * Shows or hides the archive detail list. Rows are announced individually only while details
	 * are visible, so showing the list again calls notifyDataSetChanged to take in everything
	 * added meanwhile.
	 */
	private void toggleAddToArchiveResultRecyclerView(AddToArchiveDetailAdapter addToArchiveDetailAdapter) {
		if (isShowProgressDetails) {
			extractDialogButtonNeutral.setText(R.string.hide_details);
			progressResultRecyclerView.setVisibility(View.VISIBLE);
			// Needed because entries added while hidden were never announced.
			addToArchiveDetailAdapter.notifyDataSetChanged();
		} else {
			extractDialogButtonNeutral.setText(R.string.show_details);
			progressResultRecyclerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows or hides the file-count and byte rows of the copy and delete dialogs.
	 */
	private void toggleExtractResultRecyclerView() {
		if (isShowProgressDetails) {
			extractDialogButtonNeutral.setText(R.string.hide_details);
			progress_rl_file_count.setVisibility(View.VISIBLE);
			progress_rl_file_size.setVisibility(View.VISIBLE);
			// Byte labels are written only in details mode, so they are refreshed as soon as the
			// rows appear.
			updateCopyProgressBar(true);
		} else {
			extractDialogButtonNeutral.setText(R.string.show_details);
			progress_rl_file_count.setVisibility(View.GONE);
			progress_rl_file_size.setVisibility(View.GONE);
		}
	}

	private void toggleKeepScreenOn() {
		toggleKeepScreenOn(false);
	}

	/**
	 * Flips keep-screen-on and its icon, with a toast. With isExtractEnd it always switches off,
	 * shows no toast and hides the icon, because the operation has ended.
	 */
	private void toggleKeepScreenOn(boolean isExtractEnd) {
		if (isKeepScreenOn || isExtractEnd) {
			isKeepScreenOn = false;
			keepScreenOn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_moon));
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (!isExtractEnd) {
				AppUtils.showToast(mContext, R.string.turned_off_the_keep_screen_on);
			}
		} else {
			isKeepScreenOn = true;
			keepScreenOn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sun));
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			AppUtils.showToast(mContext, R.string.turned_on_the_keep_screen_on);
		}
		if (isExtractEnd) {
			keepScreenOn.setVisibility(View.GONE);
		}
	}

	/**
	 * Progress for archiving, fed by the callback's setTotal and setCompleted; unlike
	 * updateCopyProgressBar it writes the byte label whether or not details are shown.
	 */
	private void updateArchiveProgressBar(boolean isUpdateFileSizeTotal) {
		// Computed before posting, so the bar shows this snapshot, while the byte label reads
		// fileSizeCopied when the Runnable runs. For example, 512 of 2048 bytes gives 25. A
		// fileSizeTotal of 0 (only empty files) counts as done. mContext must be an Activity for
		// the cast.
		final int percentW = fileSizeTotal == 0 ? 100 : (int) (fileSizeCopied * 100 / fileSizeTotal);
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressPercent.setText("" + (percentW));
				progressBar.setProgress(percentW);
				progressByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeCopied));
				if (isUpdateFileSizeTotal) {
					progressTotalByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeTotal));
				}
			}
		});
	}

	/**
	 * Writes the value even while details are hidden, unlike the copy variants.
	 */
	private void updateArchivedFilesCount() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
					progressCount.setText("" + copiedFilesCount);
			}
		});
	}
	private void updateArchivedTotalFilesCount() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressTotal.setText("" + totalFilesCount);
			}
		});
	}
	/**
	 * Writes only while details are shown; the counter keeps counting, and its current value is
	 * written on the next call after details are shown.
	 */
	private void updateCopiedFilesCount() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isShowProgressDetails) {
					progressCount.setText("" + copiedFilesCount);
				}
			}
		});
	}

	private void updateCopyDialog() {
		String mediaPickerAborted = mContext.getString(R.string.copy_aborted);
		String mediaPickerUserAborted = mContext.getString(R.string.user_aborted_copy);
		// A stopped copy or delete keeps its dialog open with the reason and an OK button.
		((Activity) mContext).runOnUiThread(() -> {
			progressTitle.setText(mediaPickerAborted);
			setErrorTextView(progressResult2, mediaPickerUserAborted);
			extractDialogButtonPositive.setVisibility(View.VISIBLE);
			extractDialogButtonNegative.setVisibility(View.INVISIBLE);
			toggleKeepScreenOn(true);
		});
	}

	/**
	 * Integer percent of fileSizeCopied over fileSizeTotal, computed on the calling thread; for
	 * example 268,435,456 of 1,073,741,824 bytes gives 25. The multiplication is done in long.
	 * Byte labels are written only in details mode, and the total label only when
	 * isUpdateFileSizeTotal is set.
	 */
	private void updateCopyProgressBar(boolean isUpdateFileSizeTotal) {
		final int percent = (int) (fileSizeCopied * 100 / fileSizeTotal);
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressPercent.setText("" + (percent));
				progressBar.setProgress(percent);
				if (isShowProgressDetails) {
					progressByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeCopied));
					if (isUpdateFileSizeTotal) {
						progressTotalByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeTotal));
					}
				}
			}
		});
	}

	/**
	 * Removes a deleted row from both lists and tells the adapter.
	 */
	private void updateDeletedFileListAndAdapter(int position, FileListItem fileListItem) {
		// 兩個 list 大小相同時，索引互相對應
		if (internalList.size() == originalList.size()) {
			originalList.remove(position);
		} else {
			// With a filter active the indices differ, so originalList loses the row by equality.
			originalList.remove(fileListItem);
		}
		internalList.remove(position);
		mFileListAdapter.notifyItemRemoved(position);
		// Rows after the removed one are rebound so their positions stay current.
		mFileListAdapter.notifyItemRangeChanged(position, internalList.size() - position);
	}

	/**
	 * Final state of the archive dialog: title and result are set only when non-empty, in red for
	 * errors and green otherwise. OK is shown, Cancel hidden and the details toggle kept visible.
	 * Keep-screen-on ends, and bar and byte label are set to the full amount even after a failure.
	 */
	private void updateDialogByArchiveEnd(String progressTitleTextStr, String progressResultTextStr, boolean isErrorText, boolean isDelayDismiss) {
		if (!TextUtils.isEmpty(progressTitleTextStr)) {
			progressTitle.setText(progressTitleTextStr);
		}
		if (!TextUtils.isEmpty(progressResultTextStr)) {
			if (isErrorText) {
				setErrorTextView(progressResult2, progressResultTextStr);
			} else {
				setSuccessTextView(progressResult2, progressResultTextStr);
			}
		}

		extractDialogButtonPositive.setVisibility(View.VISIBLE);
		extractDialogButtonNegative.setVisibility(View.INVISIBLE);
		extractDialogButtonNeutral.setVisibility(View.VISIBLE);
		toggleKeepScreenOn(true);

		progressPercent.setText("100");
		progressBar.setProgress(100);
		progressByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeTotal));

		if (isDelayDismiss) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					alertDialogCopyProgressBar.dismiss();
				}
			}, 100);
		}
	}

	/**
	 * Always asks for the delayed dismiss, which is why a successful delete closes its dialog 100
	 * ms later.
	 */
	private void updateDialogByCopyEnd(@StringRes int progressTitleTextRes, String progressResultTextStr, boolean isErrorText) {
		updateDialogByCopyEnd(mContext.getString(progressTitleTextRes), progressResultTextStr, isErrorText, true);
	}

	/**
	 * Like updateDialogByArchiveEnd, but the details toggle is hidden as well.
	 */
	private void updateDialogByCopyEnd(String progressTitleTextStr, String progressResultTextStr, boolean isErrorText, boolean isDelayDismiss) {
		if (!TextUtils.isEmpty(progressTitleTextStr)) {
			progressTitle.setText(progressTitleTextStr);
		}
		if (!TextUtils.isEmpty(progressResultTextStr)) {
			if (isErrorText) {
				setErrorTextView(progressResult2, progressResultTextStr);
			} else {
				setSuccessTextView(progressResult2, progressResultTextStr);
			}
		}

		extractDialogButtonPositive.setVisibility(View.VISIBLE);
		extractDialogButtonNegative.setVisibility(View.INVISIBLE);
		// The details toggle is hidden once the copy or delete is over.
		extractDialogButtonNeutral.setVisibility(View.INVISIBLE);
		toggleKeepScreenOn(true);

		progressPercent.setText("100");
		progressBar.setProgress(100);
		progressByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeTotal));

		if (isDelayDismiss) {
			// Handler() takes the calling thread's looper; every caller reaches this through
			// runOnUiThread, so the dismiss runs on the UI thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					alertDialogCopyProgressBar.dismiss();
				}
			}, 100);
		}
	}

	/**
	 * Requires tv_title_archive_passwords to have been bound by the password list dialog.
	 */
	private void updateDialogTitleArchivePasswords(int passwordCount) {
		tv_title_archive_passwords.setText(mContext.getString(R.string.archive_passwords) + " (" + passwordCount + ")");
	}

	/**
	 * Refreshes the Choose button from the marked count: disabled at half opacity (alpha 128 of
	 * 255) of the accent colour when nothing is marked; otherwise enabled with the count, for
	 * example "Choose (3) ".
	 */
	private void updateSelectButton() {
		positiveBtnNameStr = positiveBtnNameStr == null ?
				mContext.getResources().getString(R.string.choose_button_label)
				: positiveBtnNameStr;


		int selectedFileCount = MarkedItemList.getFileCount();
		if (selectedFileCount == 0) {
			select.setEnabled(false);

			int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
					mContext.getResources().getColor(R.color.colorAccent, mContext.getTheme())
					: mContext.getResources().getColor(R.color.colorAccent);
			// Keeps the accent hue and halves only the alpha.
			select.setTextColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
			select.setText(positiveBtnNameStr);
		} else {
			select.setEnabled(true);
			int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
					mContext.getResources().getColor(R.color.colorAccent, mContext.getTheme())
					: mContext.getResources().getColor(R.color.colorAccent);
			select.setTextColor(color);
			// The trailing space matches the label that show builds.
			String btnName = positiveBtnNameStr + " (" + selectedFileCount + ") ";
			select.setText(btnName);
		}
	}

	/**
	 * Like updateCopiedFilesCount, writes only while details are shown.
	 */
	private void updateTotalFilesCount() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isShowProgressDetails) {
					progressTotal.setText("" + totalFilesCount);
				}
			}
		});
	}

	/**
	 * True when the offset's absolute path differs from the root's; onStart opens at the offset
	 * only then.
	 */
	private boolean validateOffsetPath() {
		return !properties.offset.getAbsolutePath().equals(properties.root.getAbsolutePath());
	}

	private void writeLines() {
		writeLines(false);
	}

	/**
	 * Rewrites the whole notebook from passwordList. Export writes the same lines to
	 * archive_password.bok in FileUtil.getAppFolder() and toasts its path; any failure shows a
	 * toast.
	 */
	private void writeLines(boolean isExport) {
		try {
			if (isExport) {
				File exportFile = new File(FileUtil.getAppFolder(), "archive_password.bok");
				FileUtils.writeLines(exportFile, StandardCharsets.UTF_8.name(), passwordList);
				ToastUtil.LongToast(mContext, mContext.getString(R.string.exported_to, exportFile));
			} else {
				FileUtils.writeLines(passwordNotebookFile, StandardCharsets.UTF_8.name(), passwordList);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.LongToast(mContext, mContext.getString(R.string.password_save_failed, e));
		}
	}

    public DialogProperties getProperties() {
        return properties;
    }

//==================================================================================================
// Methods.

    @Override
    public void dismiss() {
        // Resets the selection, both lists, the storage roots, the clipboard and the current
        // directory, so the next show rebuilds everything in onStart.
        MarkedItemList.clearSelectionList();
        clearInternalList();
        originalList.clear();
        storageList.clear();
        copyFileListItem = null;
        currLoc = null;

        super.dismiss();
    }

    /**
     * Writes the whole auto archive list to the auto archive notebook file.
     * @return false if writing failed
     */

    private boolean writeLinesAutoArchive()
    {
        boolean bln=true;

        try {
            // Depends on autoArchiveNotebookFile having been set by initAutoArchiveList.
            FileUtils.writeLines(autoArchiveNotebookFile, StandardCharsets.UTF_8.name(), autoArchiveList);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.LongToast(mContext, mContext.getString(R.string.remove_from_auto_archive_failed_x, e));
            bln = false;
        }

        return bln;
    }

    /**
     * Appends a single location to the auto archive notebook file.
     * If avoidDuplicates is set, a location already in the list is not appended again.
     */

    public void appendAutoArchiveSingleLine(Context context, String location, boolean avoidDuplicates)
    {
        // Loads the list if empty, which also creates the File object the append needs. Only the
        // file is appended; the in-memory list stays as it was until a forced reload.
        initAutoArchiveList(context,false);

        try {
            // Without avoidDuplicates every call appends, so the same path can appear more than
            // once in the file.
            if (!avoidDuplicates || autoArchiveList.isEmpty() || !autoArchiveList.contains(location)) {
                FileUtils.writeLines(autoArchiveNotebookFile, StandardCharsets.UTF_8.name(), Collections.singletonList(location), true);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.LongToast(context, context.getString(R.string.add_to_auto_archive_failed_x, e));
        }
    }

    /**
     * Writes the recent password list to its notebook file.
     */

    private static void writeLinesRecent()
    {
        // A write failure is only logged.
        try {
            FileUtils.writeLines(passwordNotebookFileRecent, StandardCharsets.UTF_8.name(), passwordListRecent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves a password to the front of the recent password list and saves the list.
     * @param password String password
     */

    public static void writePasswordListRecent(Context context, String password)
    {
        // Keeps the recent list at five entries at most, most recent first, and writes the file
        // only when the order changes. Example: with [a,b,c,d,e], using c gives [c,a,b,d,e]; using
        // a new f drops e and gives [f,a,b,c,d]; using a changes nothing and writes nothing.
        initPasswordList(context);

        //If list is out of sync fix this mistakes
        if (passwordListRecent.size()>5) {
            // Removes from the end down to index 5, keeping the first five.
            int cntListend = passwordListRecent.size();
            for (int i=cntListend - 1; i >= 5; i--) {
                passwordListRecent.remove(i);
            }
        }

        boolean needSaveFile=false;

        //Check if we have to move the password to 1st position
        int indexContainsPassword = passwordListRecent.indexOf(password);
        // indexOf is -1 for a new password and 0 when it is already first.
        if (indexContainsPassword!=0) //If the password is not the first element
        {
            if (indexContainsPassword>0)
            {
                passwordListRecent.remove(indexContainsPassword);
            }
            else
            {
                // A new password takes a free slot, or replaces the oldest entry once five are
                // stored.
                if (passwordListRecent.size()==5)
                {
                    passwordListRecent.remove(passwordListRecent.size() - 1);
                }
            }

            passwordListRecent.add(0, password); //Put password to 1st element
            needSaveFile=true;
        }

        if (needSaveFile)
        {
            writeLinesRecent();
        }
    }

    /**
     * Method gets the auto archive list.
     * @param context the context
     * @return autoArchiveList
     */

    public List<String> getAutoArchiveList(Context context)
    {
        // Loads on first use; the returned list is the live field.
        initAutoArchiveList(context, false);
        return autoArchiveList;
    }

    /**
     * Method gets the number of auto archive entries.
     * @param context the context
     * @return size of autoArchiveList
     */

    public int getAutoArchiveCount(Context context)
    {
        initAutoArchiveList(context, false);
        return autoArchiveList.size();
    }

    /**
     *
     * Method to mark files from paths.
     * @param paths the list of paths which gets marked.
     */

    public void markFiles(List<String> paths)
    {
        // Pre-marks caller-supplied paths so the dialog opens with them selected. Paths that do
        // not exist or fail the selection_type check are skipped, and nothing is marked for a null
        // or empty list. With selection_mode 0 only the first path is used; otherwise every path
        // is checked.
        if (paths!=null) {

            if (paths.size()>0) {

                //For single mark
                if (properties.selection_mode == (int)0)
                {
                    File file = new File(paths.get(0));

                    // Types 0 and 3 accept only regular files, 1 only directories, 2 anything that
                    // exists; any other type marks nothing.
                    switch (properties.selection_type)
                    {
                        case (int)0:
                        {
                            if (!file.exists() || !file.isFile()) {
                                return;
                            }
                            break;
                        }
                        case (int)1:
                        {
                            if (!file.exists() || !file.isDirectory()) {

                                return;
                            }
                            break;
                        }
                        case (int)2:
                        {
                            if (!file.exists()) {
                                return;
                            }
                            break;
                        }
                        case (int)3:
                        {
                            if (!file.exists() || !file.isFile())
                            {
                                return;
                            }
                            break;
                        }
                        default:
                            return;
                    }

                    // Built from the file on disk rather than from a listing row, with its
                    // absolute path, name, type, time and the marked flag.
                    FileListItem internalListItem=new FileListItem();
                    internalListItem.setFilename(file.getName());
                    internalListItem.setDirectory(file.isDirectory());
                    internalListItem.setMarked(true);
                    internalListItem.setTime(file.lastModified());
                    internalListItem.setLocation(file.getAbsolutePath());
                    MarkedItemList.addSelectedItem(internalListItem);
                }
                else //For multi mark
                {
                    // Here type 2 needs the path to be a file or a directory, and types other than
                    // 0 to 2 mark nothing.
                    for (String path:paths)
                    {
                        switch (properties.selection_type)
                        {
                            case (int)0:
                            {
                                File file = new File(path);

                                if (!file.exists() || !file.isFile()) {
                                    continue;
                                }

                                FileListItem internalListItem=new FileListItem();
                                internalListItem.setFilename(file.getName());
                                internalListItem.setDirectory(file.isDirectory());
                                internalListItem.setMarked(true);
                                internalListItem.setTime(file.lastModified());
                                internalListItem.setLocation(file.getAbsolutePath());
                                MarkedItemList.addSelectedItem(internalListItem);
                                break;
                            }
                            case (int)1:
                            {
                                File file = new File(path);

                                if (!file.exists() || !file.isDirectory()) {
                                    continue;
                                }

                                FileListItem internalListItem=new FileListItem();
                                internalListItem.setFilename(file.getName());
                                internalListItem.setDirectory(file.isDirectory());
                                internalListItem.setMarked(true);
                                internalListItem.setTime(file.lastModified());
                                internalListItem.setLocation(file.getAbsolutePath());
                                MarkedItemList.addSelectedItem(internalListItem);
                                break;
                            }
                            case (int)2:
                            {
                                File file = new File(path);

                                // Stricter than the single-mark case 2, which accepts any path
                                // that exists.
                                if (!file.exists() || (!file.isFile() && !file.isDirectory())) {
                                    continue;
                                }

                                FileListItem internalListItem=new FileListItem();
                                internalListItem.setFilename(file.getName());
                                internalListItem.setDirectory(file.isDirectory());
                                internalListItem.setMarked(true);
                                internalListItem.setTime(file.lastModified());
                                internalListItem.setLocation(file.getAbsolutePath());
                                MarkedItemList.addSelectedItem(internalListItem);
                                break;
                            }
                        }
                    }
                }

            }

        }
    }

    @Override
    public void onBackPressed() {

        // Moves one level up, shows the storage chooser, or closes the dialog. dname reads "/"
        // only in the chooser. From a storage root, back shows the chooser; from any other
        // readable directory it lists the parent. In the chooser row 0 is the phone-storage row,
        // not a parent row, so back closes the dialog.
        String name = dname.getText().toString();
        if(!internalList.isEmpty())
        {

            // In a directory listing row 0 is the parent row, so currLoc becomes the parent
            // directory here.
            FileListItem internalListItem = internalList.get(0);
            currLoc = new File(internalListItem.getLocation());

            boolean handled = false;
            // Requires a listing view (not the chooser) and a readable parent.
            if(!name.equals("/")&&currLoc.canRead()) {

                //Check entries
                if (storageList.isEmpty()) {
                    fillStorageList();
                }

                boolean mounted = false;

                if (!storageList.isEmpty())
                {
                    int cnt = storageList.size();
                    for (int i = 0; i < cnt; i++)
                    {
                        // dir_path still shows the directory being left; if it is a storage root,
                        // back goes to the chooser instead of that root's parent.
                        if(storageList.get(i).getLocation().equals(dir_path.getText().toString()))
                        {
                            mounted=true;
                            break;
                        }
                    }
                }
                //Handled internal state mounted
                if(mounted)
                {
                    preparePhoneStorageAndTFCard();
                }
                else
                {
                    dname.setText(currLoc.getName());
                    dir_path.setText(currLoc.getAbsolutePath());

                    clearInternalList();
                    originalList.clear();

                    // currLoc was moved to the parent above, so this lists the parent directory.
                    internalList= Utility.prepareFileListEntries(internalList,currLoc,getExtensionFilter(),properties.show_hidden_files);
                    // add back arrow to root
                    FileListItem item = getParentItem(currLoc);
                    internalList.add(0,item);
                    originalList.addAll(internalList);
                    mFileListAdapter.notifyDataSetChanged();
                }
                handled = true;
            } else if(name.equals(properties.root.getName())||name.equals("storage")) {
                preparePhoneStorageAndTFCard();
                handled = true;
            }
            //not unmounted state
            if(!handled) {
                //check  mounted state again
                if (storageList.isEmpty())
                    fillStorageList();

                // Second check for when neither branch above handled the press.
                boolean mounted = false;

                if (!storageList.isEmpty())
                {
                    // Only a listing headed by the parent row can be at a storage root; in the
                    // chooser this test fails and the dialog closes.
                    if(internalListItem.getFilename().equals(mContext.getString(R.string.label_parent_dir)))
                    {
                        int cnt = storageList.size();
                        for (int i = 0; i < cnt; i++)
                        {
                            if(storageList.get(i).getLocation().equals(dir_path.getText().toString()))
                            {
                                mounted=true;
                                break;
                            }
                        }
                    }
                }
                // Dialog.onBackPressed cancels a cancelable dialog; cancel is also called directly
                // so the dialog closes either way.
                if(!mounted) {
                    super.onBackPressed();
                    cancel();
                }
                else
                {
                    preparePhoneStorageAndTFCard();
                }
            }
            setTitle();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the views and wires every control; the listing itself is built in onStart once
        // permission is known. The search box filters originalList into internalList, the filter
        // icon relists with or without the extension filter, Choose returns the marked paths, and
        // the neutral button either opens the archive dialog or pastes the clipboard.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main);

        //FindViewById (begin)

        mRecyclerView = findViewById(R.id.fileList);
        select = findViewById(R.id.select);
        neutral = findViewById(R.id.neutral);
        neutral.setVisibility(View.INVISIBLE);
        tv_copy_x_to = findViewById(R.id.tv_copy_x_to);
        tv_copy_x_to.setVisibility(View.GONE);
        recycler_view_archive = findViewById(R.id.recycler_view_archive);
        recycler_view_archive.setVisibility(View.GONE);
        // Choose starts disabled in half-transparent accent when nothing is marked;
        // updateSelectButton keeps it in step afterwards.
        if (MarkedItemList.getFileCount()==0) {
            select.setEnabled(false);
            int color;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                color = mContext.getResources().getColor(R.color.colorAccent, mContext.getTheme());
            }
            else
            {
                color = mContext.getResources().getColor(R.color.colorAccent);
            }

            select.setTextColor(Color.argb(128,Color.red(color),Color.green(color),Color.blue(color)));
        }
        dname = findViewById(R.id.dname);
        title = findViewById(R.id.title);
        dir_path = findViewById(R.id.dir_path);
        imageView = findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switching the filter off also shows hidden files, and switching it on hides them
                // again.
                if(filterOff) {

                    filterOff = false;
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_filter));
                    properties.show_hidden_files = false;
                } else {

                    filterOff = true;
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_filter_off));
                    properties.show_hidden_files = true;
                }

                // Relists currLoc with the new settings and puts a parent row first;
                // clearInternalList drops any marks.
                originalList.clear();
                clearInternalList();

                internalList=Utility.prepareFileListEntries(internalList,currLoc,getExtensionFilter(),properties.show_hidden_files);
                // add back arrow to root
                FileListItem item = getParentItem(currLoc);
                internalList.add(0,item);
                originalList.addAll(internalList);
                mFileListAdapter.notifyDataSetChanged();
            }
        });

        ib_clear_filter = findViewById(R.id.ib_clear_filter);
        ib_clear_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_filter.setText("");
            }
        });

        et_filter = findViewById(R.id.et_filter);
        et_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match on the name against the full listing; typing
                // "PDF" keeps every row whose name contains "pdf" in any case.
                String filter=s.toString().toLowerCase();
                // Skipped when code cleared the box or the lowercased text did not change.
                if (!closeEditTextChangeListener&&!search.equals(filter)) {
                    search=filter;
                    clearInternalList();
                    // keep the parent entry, then add matching items
                    internalList.add(originalList.get(0));
                    // Starts at 1 because row 0, the parent row, was already added and is never
                    // filtered out.
                    int size= originalList.size();
                    for (int i=1; i<size; i++) {
                        FileListItem item = originalList.get(i);
                        String filename=item.getFilename().toLowerCase();
                        if (filename.contains(filter)) {
                            internalList.add(item);
                        }
                    }
                    mFileListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        scrollView = findViewById(R.id.scroll_view);

        Button cancel = findViewById(R.id.cancel);

        //FindViewById (end)

        //Set negative button name if exists
        if (negativeBtnNameStr!=null) {
            cancel.setText(negativeBtnNameStr);
        }

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paths are taken from the marked list, which can include marks made by markFiles.
                String[] paths = MarkedItemList.getSelectedPaths();

                if(callbacks!=null)
                {

                    callbacks.onSelectedFilePaths(paths);
                }

                // dismiss clears the marked list, so the paths are read before it.
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cancel();
            }
        });

//====================================================================
// Setup neutral button

        neutral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // ARCHIVE is set by archiveFilePrepare; anything else means the clipboard holds a
                // cut or copy.
                if (pasteFrom==Paste.ARCHIVE) //Add to auto archive
                {
                    showDialogAddToArchive();
                }
                else
                {
//===========================================================================================================
// Copy or Cut or Paste (begin)

                    final File source = new File(copyFileListItem.getLocation());

                    // The clipboard keeps a path, so the source is checked again before pasting.
                    if (source.exists()) //Source still exists
                    {
                        if (currLoc.canWrite()) //Current directory can be written.
                        {
                            // The pasted item keeps its name in currLoc; a clash asks the user how
                            // to settle it.
                            final File dest = new File(currLoc, source.getName());

                            if (!dest.exists()) //Item does not exist in directory
                            {
                                if (source.isFile())
                                {
                                    pasteFile(pasteFrom, source, dest, Paste.PASTE);
                                }
                                else {
                                    pasteDirectory(pasteFrom, source, dest, Paste.PASTE);
                                }
                            }
                            else //Destination file does already exist.
                            {
                                // A clash is offered as keep-both or overwrite, except for a cut
                                // pasted back into its own directory, which would name the same
                                // file.
                                if (pasteFrom!=Paste.CUT || !currLoc.getPath().equals(new File(copyFileListItem.getLocation()).getParent()))
                                {
                                    new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
                                            .setTitle(R.string.notice)
                                            .setMessage(mContext.getString(R.string.x_already_exists_please_choose, dest))
                                            .setPositiveButton(R.string.keep_both, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    if (source.isFile())
                                                    {
                                                        pasteFile(pasteFrom, source, dest, Paste.KEEP_BOTH);
                                                    }
                                                    else
                                                    {
                                                        pasteDirectory(pasteFrom, source, dest, Paste.KEEP_BOTH);

                                                    }
                                                }
                                            })
                                            .setNegativeButton(R.string.cancel_button_label, null)
                                            .setNeutralButton(R.string.overwrite, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    if (!currLoc.getPath().equals(new File(copyFileListItem.getLocation()).getParent())) { //Cannot overwrite the source in its own directory
                                                        if (source.isFile()) {
                                                            pasteFile(pasteFrom, source, dest, Paste.OVERWRITE);
                                                        } else {
                                                            pasteDirectory(pasteFrom, source, dest, Paste.OVERWRITE);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        Toast.makeText(mContext, R.string.cannot_overwrite_folder_file_you_copy, Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            })
                                            .show();

                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.cannot_cut_paste_in_same_directory, Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                        else //Current location cannot be written
                        {
                            Toast.makeText(mContext, R.string.current_directory_cannot_be_written, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else //Source does not exist. It cannot paste!
                    {
                        Toast.makeText(mContext, R.string.source_file_folder_no_longer_exists, Toast.LENGTH_SHORT).show();
                    }

// Copy or Cut or Paste (end)
//===========================================================================================================
                }
            }
        });

        // Created after the views are bound; the click listeners are attached in onStart.
        mFileListAdapter = new FileListRecyclerViewAdapter(mRecyclerView, internalList, properties);
        mFileListAdapter.setNotifyItemCheckedListener(new NotifyItemChecked() {
            @Override
            public void notifyCheckBoxIsClicked() {
                updateSelectButton();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mFileListAdapter);

        setTitle();
    }

	@Override
	public void onItemClick(int position, FileListRecyclerViewAdapter.ViewHolder viewHolder) {
		// Takes the holder's current adapter position rather than the position argument and
		// ignores clicks on rows that no longer exist.
		int clickedIndex = viewHolder.getAbsoluteAdapterPosition();
		// Guards against a click arriving after the list shrank.
		if (internalList.size() <= clickedIndex) return;
		FileListItem mFileListItem = internalList.get(clickedIndex);
		if (mFileListItem.isDirectory()) {
			if (new File(mFileListItem.getLocation()).canRead()) {
				boolean canGoUp = true;
				if (storageList.isEmpty()) {
					fillStorageList();
				}
				if (!storageList.isEmpty()) {
					String filename = mFileListItem.getFilename();
					// Only the parent row can lead above a storage root; clicking it there shows
					// the storage chooser instead.
					if (filename.equals(mContext.getString(R.string.label_parent_dir))) {
						int storageListCount = storageList.size();
						for (int i = 0; i < storageListCount; i++) {
							if (storageList.get(i).getLocation().equals(dir_path.getText().toString())) {
								canGoUp = false;
								break;
							}
						}
					}
				}

				if (canGoUp) {
					currLoc = new File(mFileListItem.getLocation());
					dname.setText(currLoc.getName());
					setTitle();
					dir_path.setText(currLoc.getAbsolutePath());
					// Scrolls after layout so the path label's new length is measured before
					// scrolling to its end.
					dir_path.post(() -> scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN)));
					clearInternalList();
					originalList.clear();
					// Suppresses the filter listener while the search box is cleared, so the new
					// listing is not filtered by stale text.
					closeEditTextChangeListener = true;
					et_filter.setText("");
					closeEditTextChangeListener = false;
					// Each directory listing gets a parent row at index 0, which
					// sortFileListItemArray and the filter rely on.
					internalList = Utility.prepareFileListEntries(internalList, currLoc, getExtensionFilter(), properties.show_hidden_files);
					internalList.add(0, getParentItem(currLoc));
					originalList.addAll(internalList);
					mFileListAdapter.notifyDataSetChanged();
					return;
				}
			} else {
				currLoc = new File(mFileListItem.getLocation());
				// An unreadable directory named like the root shows an error and stays put; any
				// other unreadable directory leads to the storage chooser.
				if (currLoc.getName().equals(properties.root.getName())) {
					Toast.makeText(mContext, R.string.error_dir_access, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Reached for rows that lead above a storage root, unreadable directories, and storage
			// rows in the chooser that cannot be read.
			preparePhoneStorageAndTFCard();
		} else if (!mFileListItem.isDirectory()) {
			// File rows toggle their checkbox, so marking runs through the adapter's own checkbox
			// handling.
			View view = viewHolder.itemView;
			CheckBox file_mark = view.findViewById(R.id.file_mark);
			file_mark.performClick();
		}
	}

	@Override
	public boolean onItemLongClick(int position, FileListRecyclerViewAdapter.ViewHolder viewHolder) {
		// Uses the holder's current position; row 0, the parent row, gets no menu, and the event
		// is consumed either way.
		final int finalPosition = viewHolder.getAbsoluteAdapterPosition();
		if (finalPosition == 0 || internalList.size() <= finalPosition) return true;
		// From Android O the menu opens directly; older versions first show a warning and open it
		// on OK.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			showDialogFileOperation(finalPosition);
		} else {
			new AlertDialog.Builder(new ContextThemeWrapper(mContext,
					android.R.style.Theme_DeviceDefault_DayNight))
					.setTitle(R.string.notice)
					.setMessage(R.string.file_operation_not_work_on_android_6_to_7)
					.setPositiveButton(R.string.ok, (dialog, which) ->
							showDialogFileOperation(finalPosition))
					.setNegativeButton(R.string.cancel_button_label, null)
					.show();
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The positive label falls back to choose_button_label before it is shown.
		String textToUse = positiveBtnNameStr;
		if (textToUse == null) {
			textToUse = mContext.getResources().getString(R.string.choose_button_label);
		}
		positiveBtnNameStr = textToUse;
		select.setText(positiveBtnNameStr);

		// Without storage permission nothing is listed and the row listeners stay unattached.
		if (Utility.checkStorageAccessPermissions(mContext)) {

			clearInternalList();
			originalList.clear();
			// Opens at the offset when it is a directory other than the root, else at the root if
			// it exists, else at error_dir.
			if (properties.offset.isDirectory() && validateOffsetPath()) {
				currLoc = new File(properties.offset.getAbsolutePath());
			} else if (properties.root.exists() && properties.root.isDirectory()) {
				currLoc = new File(properties.root.getAbsolutePath());
			} else {
				currLoc = new File(properties.error_dir.getAbsolutePath());
			}
			dname.setText(currLoc.getName());
			dir_path.setText(currLoc.getAbsolutePath());
			setTitle();
			internalList = Utility.prepareFileListEntries(internalList, currLoc, getExtensionFilter(), properties.show_hidden_files);
			internalList.add(0, getParentItem(currLoc));
			originalList.addAll(internalList);
			mFileListAdapter.notifyDataSetChanged();
			// Listeners are attached only once a listing exists.
			mFileListAdapter.setOnItemClickListener(this);
			mFileListAdapter.setOnItemLongClickListener(this);
		}
	}

	public void setDialogSelectionListener(DialogSelectionListener callbacks) {
		this.callbacks = callbacks;
	}

	public void setNegativeBtnName(CharSequence name) {
		// Applied to the cancel button in onCreate, so it must be set before the dialog is first
		// created.
		negativeBtnNameStr = name != null ? name.toString() : null;
	}

	public void setPositiveBtnName(CharSequence name) {
		positiveBtnNameStr = name != null ? name.toString() : null;
	}

	public void setProperties(DialogProperties properties) {
		// The filter is rebuilt too, since it is built from the properties.
		this.properties = properties;
		filter = new ExtensionFilter(properties);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Replaces Dialog.setTitle; the text goes to the custom title view, or back to the
		// directory name when null.
		titleStr = title != null ? title.toString() : null;
		setTitle();
	}

	@Override
	public void show() {
		// Without permission the dialog is not shown. On API 23 and later read permission is
		// requested with EXTERNAL_READ_PERMISSION_GRANT as the request code, and showing the
		// dialog needs another show() call once permission is granted.
		if (!Utility.checkStorageAccessPermissions(mContext)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				ActivityCompat.requestPermissions((Activity) mContext,
						new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, EXTERNAL_READ_PERMISSION_GRANT);
			}
		} else {
			// The button label includes the marked count when files are already selected, for
			// example from markFiles.
			super.show();
			String textToUse = positiveBtnNameStr;
			if (textToUse == null) {
				textToUse = mContext.getResources().getString(R.string.choose_button_label);
			}
			positiveBtnNameStr = textToUse;
			select.setText(positiveBtnNameStr);
			int filePicked = MarkedItemList.getFileCount();
			if (filePicked == 0) {
				select.setText(positiveBtnNameStr);
			} else {
				select.setText(positiveBtnNameStr + " (" + filePicked + ") ");
			}
		}
	}




	/**
	 * Adapts an InputStream to 7-Zip-JBinding's ISequentialInStream; close() leaves the wrapped
	 * stream open.
	 */
	public class SequentialInStream implements ISequentialInStream {
		InputStream fis;

		public SequentialInStream(InputStream fis) {
			this.fis = fis;
		}

		int position;

		@Override
		public int read(byte[] data) throws SevenZipException {
			int readCount = 0;
			try {
				readCount = fis.read(data, position, data.length);
			} catch (IOException e) {
				e.printStackTrace();
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}

			position += readCount;
			return readCount;
		}

		@Override
		public void close() throws IOException {
		}
	}


	/**
	 * Feeds createArchive: it describes each entry, opens its stream and supplies the password,
	 * and turns progress into the shared counters and the detail list. Callbacks run on the
	 * archiving thread, so view changes are posted. index and raf hold the entry whose stream was
	 * handed out last, which setOperationResult reports and closes.
	 */
	public final class ArchiveCreateCallback implements IOutCreateCallback<IOutItemAllFormats>, ICryptoGetTextPassword {
		/**
		 * Byte count at the last progress update, used to throttle updates to one per MiB.
		 */
		long lastSize = 0L;

		int index;
		/**
		 * Stream handed out by the latest getStream call.
		 */
		RandomAccessFileInStream raf;
		// Streams reported before they were read; closed by closeUnread() once the archive is done.
		List<RandomAccessFileInStream> unread = new ArrayList<>();
		ArrayList<AddToArchiveEntity> items;
		String password;
		AddToArchiveDetailAdapter addToArchiveDetailAdapter;

		/**
		 * With only items and no password, cryptoGetTextPassword returns null.
		 */
		public ArchiveCreateCallback(ArrayList<AddToArchiveEntity> items) {
			this.items = items;
		}

		public ArchiveCreateCallback(ArrayList<AddToArchiveEntity> items, String password, AddToArchiveDetailAdapter addToArchiveDetailAdapter) {
			this.items = items;
			this.password = password;
			this.addToArchiveDetailAdapter = addToArchiveDetailAdapter;
		}

		@Override
		public String cryptoGetTextPassword() throws SevenZipException {
			// An empty field gives null instead of an empty string.
			return TextUtils.isEmpty(password) ? null : password;
		}

		@Override
		public IOutItemAllFormats getItemInformation(int inIndex, OutItemFactory<IOutItemAllFormats> outItemFactory) {
			// The factory's item is filled with directory flag or size, the in-archive path and
			// the modification time.
			IOutItemAllFormats inItemAllInformation = outItemFactory.createOutItem();
			File file = items.get(inIndex).getFile();
			// Directories get only the directory flag.
			if (file.isDirectory()) {
				inItemAllInformation.setPropertyIsDir(Boolean.TRUE);
			} else {
				// Files declare their length; the stream from getStream supplies the content.
				inItemAllInformation.setDataSize(file.length());
			}
			// The relative name built during listing, such as "Album/a.mp3".
			inItemAllInformation.setPropertyPath(items.get(inIndex).getRelativePath());
			inItemAllInformation.setPropertyLastModificationTime(DateTimeUtil.longToDate(file.lastModified()));

			// Directories and empty files get no stream, so they count as done right away
			if (file.isDirectory() || file.length() == 0) {
				copiedFilesCount++;
				updateArchivedFilesCount();
				items.get(inIndex).setResult(1);
				if (isShowProgressDetails)
					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							addToArchiveDetailAdapter.notifyItemChanged(inIndex);
							progressResultRecyclerView.scrollToPosition(inIndex);
						}
					});
			}
			return inItemAllInformation;
		}

		@Override
		public ISequentialInStream getStream(int i) throws SevenZipException {
			// Remembered for setOperationResult, which reports on this entry.
			index = i;
			File file = items.get(i).getFile();
			// Directories have no content, so no stream is returned.
			if (file.isDirectory()) return null;
			try {
				// Opens each file read-only; it is closed in setOperationResult or, if still
				// unread then, by closeUnread. An open failure is rethrown unchecked.
				raf = new RandomAccessFileInStream(new RandomAccessFile(file, "r"));
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}

			return raf;
		}

		@Override
		public void setCompleted(long complete) throws SevenZipException {
			// A stop confirmed on the Cancel dialog aborts createArchive, which then ends as failed.
			if (isManuallyStopCopy) throw new SevenZipException("Stopped by the user");
			// Throttles UI updates to one per MiB (1,048,576 bytes): a report at 0.5 MiB is
			// skipped, 1.2 MiB updates and becomes the new mark, and the next update needs 2.2
			// MiB.
			if (complete - lastSize >= 1024 * 1024) {
				lastSize = complete;
				fileSizeCopied = complete;
				updateArchiveProgressBar(false);
			}
		}


		@Override
		public void setOperationResult(boolean operationResultOk) throws SevenZipException {
			// Success adds to the archived count and marks the entity 1; failure marks it 0
			// without counting.
			if (operationResultOk) {
				copiedFilesCount++;
				updateArchivedFilesCount();
				items.get(index).setResult(1);
			} else {
				items.get(index).setResult(0);
			}
			if (isShowProgressDetails) {
				int finalIndex = index;
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						addToArchiveDetailAdapter.notifyItemChanged(finalIndex);
						progressResultRecyclerView.scrollToPosition(finalIndex);
					}
				});
			}

			try {
				// 7z reads an item before reporting it. Zip with several threads reports it as it
				// hands the stream to a thread that reads it later, so that stream stays open.
				if (raf.seek(0, ISeekableStream.SEEK_CUR) > 0) raf.close(); else unread.add(raf);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}

		/**
		 * Runs in the worker's finally block after the archive and the output file are closed, so
		 * every stream that was handed out ends up closed.
		 */
		void closeUnread() {
			for (RandomAccessFileInStream stream : unread) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void setTotal(long total) throws SevenZipException {
			// The archiver's total is the byte count for the whole job; it replaces the
			// provisional total set when the dialog opened.
			fileSizeTotal = total;
			updateArchiveProgressBar(true);
		}
	}
}
