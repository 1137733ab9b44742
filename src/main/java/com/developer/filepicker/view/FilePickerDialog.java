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

public class FilePickerDialog extends Dialog implements FileListRecyclerViewAdapter.OnItemClickListener, FileListRecyclerViewAdapter.OnItemLongClickListener {
    private final String TAG = getClass().getSimpleName();
    private final Context mContext;
    private DialogProperties properties;
    private TextView title;
    private Button select, neutral;
    private TextView dname, dir_path, progressCount, progressTotal, progressTitle, progressResult, progressResult2, progressPercent, progressPercentSign, progressByte, progressTotalByte, progressTimer, tv_title_archive_passwords, tv_copy_x_to;
    private ImageView imageView, keepScreenOn;
    private AlertDialog alertDialogCopyProgressBar;
    private LinearProgressIndicator progressBar;
    private DialogSelectionListener callbacks;
    private ArrayList<FileListItem> originalList, internalList, storageList;
    private File currLoc;
    private ExtensionFilter filter;
    private FileListRecyclerViewAdapter mFileListAdapter;
    private RecyclerView mRecyclerView, progressResultRecyclerView;
    private String titleStr = null;
    private String positiveBtnNameStr = null;
    private String negativeBtnNameStr = null;
    private boolean closeEditTextChangeListener = false;

    private RelativeLayout progress_rl_file_count, progress_rl_file_size;

    private EditText et_filter;
    private ImageButton ib_clear_filter;
    private String search = "";
    private boolean filterOff = false;

    private int copiedFilesCount = 0;
    private int totalFilesCount = 1;
    private long fileSizeCopied = 0L;
    private long fileSizeTotal = 0L;
    private boolean isShowProgressDetails = false;
    private boolean isShowFullProgressDetails = false;
    private boolean isManuallyStopCopy = false;
    private boolean isCompleteCopy = false;
    private boolean isFailedExtract = false;

    private boolean isIdleBulkRename;
    private boolean isManuallyStopBulkRename;
    private boolean isCompleteBulkRename;

    /**
     * Static, so every dialog in the process shares the same notebook files and password lists.
     */
    private static File passwordNotebookFile, passwordNotebookFileRecent;
    private static final String passwordNotebookFilename = "archive_password.bok";
    private static final String passwordNotebookFilenameRecent = "archive_password_recent.bok";
    private static List<String> passwordList = new ArrayList<>();
    private static List<String> passwordListRecent = new ArrayList<>();
    private ArchivePasswordsAdapter archivePasswordsAdapter;

    private boolean isKeepScreenOn = true;

    private ScrollView scrollView;

    // for archive:
    private Button extractDialogButtonNeutral;
    private Button extractDialogButtonNegative;
    private Button extractDialogButtonPositive;

    private RecyclerView recycler_view_archive;
    private AddToArchiveListAdapter addToArchiveListAdapter;
    private ArrayList<FileListItem> archiveList = new ArrayList<>();

    private int recycler_view_archive_height = 0;
    private boolean isLock_recycler_view_archive_height = false;

    private List<String> autoArchiveList = new ArrayList<>();
    private final String autoArchiveNotebookFilename = "auto_archive.bok";
    private File autoArchiveNotebookFile;

    public enum Paste {CUT, COPY, PASTE, OVERWRITE, KEEP_BOTH, ARCHIVE}

    private Paste pasteFrom;
    private FileListItem copyFileListItem;
    // End archive

    public static final int EXTERNAL_READ_PERMISSION_GRANT = 112;

    /**
     * Builds the character pool from the selected classes in a fixed order. With upper and digits
     * selected, the pool is 26 + 10 = 36 characters.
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

        // With no class selected, the pool falls back to letters and digits (62 characters), so it
        // is never empty.
        if (TextUtils.isEmpty(pool)) {
            pool = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        }

        return pool;
    }
    /**
     * Constructor Function Starts
     */
    public FilePickerDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        properties = new DialogProperties();
        filter = new ExtensionFilter(properties);
        internalList = new ArrayList<>();
        originalList = new ArrayList<>();
        storageList = new ArrayList<>();
    }

    public FilePickerDialog(@NonNull Context context, DialogProperties properties) {
        super(context);
        mContext = context;
        this.properties = properties;
        filter = new ExtensionFilter(properties);
        internalList = new ArrayList<>();
        originalList = new ArrayList<>();
        storageList = new ArrayList<>();
    }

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
        // The SD card entry is added only when a card path is found, and is marked with storage
        // type 1. mFileListAdapter must already exist before this runs.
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
            long[] freeAndTotalSize = TFCardUtil.getStorageFreeAndTotalSize(mContext, item.getLocation());
            // Index 0 is the free size and index 1 the total size, in that order in the formatted
            // text.
            item.setStorageSizeStr(mContext.getString(R.string.storage_available_total,
                    TFCardUtil.formatSize(freeAndTotalSize[0]),
                    TFCardUtil.formatSize(freeAndTotalSize[1])));
            internalList.set(i, item);
        }
        // All three lists end up holding the same item objects, so changing an item through one
        // list is visible in the others.
        originalList.clear();
        originalList.addAll(internalList);
        storageList.clear();
        storageList.addAll(internalList);
        mFileListAdapter.notifyDataSetChanged();
    }

    private void addToAutoArchive(FileListItem item) {
        // Passes true so that the location is deduplicated before being appended.
        appendAutoArchiveSingleLine(mContext, item.getLocation(), true);
    }

    private void appendAutoArchiveSingleLine(Context context, String newLine) {
        appendAutoArchiveSingleLine(context, newLine, false);
    }

    private void appendSingleLine(Context context, String newLine) {
        appendSingleLine(context, newLine, false);
    }

    public static void appendSingleLine(Context context, String newLine, boolean isReserved) {
        // initPasswordList must run first so that passwordNotebookFile and passwordList are set.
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

    private void archiveFilePrepare(Paste pasteFrom, FileListItem item) {
        // The list, adapter and layout listener are set up only on the first call, while the list
        // is still hidden. Later calls only append.
        if (recycler_view_archive.getVisibility() != View.VISIBLE) {
            recycler_view_archive.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recycler_view_archive.setLayoutManager(layoutManager);
            addToArchiveListAdapter = new AddToArchiveListAdapter(recycler_view_archive, archiveList);
            recycler_view_archive.setAdapter(addToArchiveListAdapter);
            ViewGroup.LayoutParams params = recycler_view_archive.getLayoutParams();
            // The captured params object is reused on every layout change. The button label is
            // refreshed from archiveList.size() each time, for example "add 3".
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
        // Every added item overwrites pasteFrom, so the last caller decides the mode for the whole
        // archive list.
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
        if (!renameList.isEmpty()) {
            renameList.clear();
            renameAdapter.notifyDataSetChanged();
        }
        String findText = findEditText.getText().toString();
        String replaceText = replaceEditText.getText().toString();
        if (TextUtils.isEmpty(findText)) {
            findLayout.setError(mContext.getString(R.string.find_string_cannot_be_empty));
        } else {
            isIdleBulkRename = false;
            int size = internalList.size();
            // The stop flag is read but never reset here, so a stop left set from an earlier run
            // ends this scan at once.
            for (int i = 0; i < size && !isManuallyStopBulkRename; i++) {
                FileListItem item = internalList.get(i);
                // Directories are never renamed. String.replace substitutes every occurrence:
                // finding "a" and replacing with "b" turns "a_a.txt" into "b_b.txt".
                if (!item.isDirectory() && item.getFilename().contains(findText)) {
                    String filename = item.getFilename();
                    String newFilename = filename.replace(findText, replaceText);
                    // The entity keeps the item's position in internalList. The rename loop below
                    // depends on that list not changing between the scan and the renames.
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
                for (int i = 0; i < total && !isManuallyStopBulkRename; i++) {
                    BulkRenameEntity entity = renameList.get(i);
                    int index = entity.getIndex();
                    FileListItem item = internalList.get(index);
                    File file = new File(item.getLocation());
                    String newFilename = entity.getNewFilename();
                    // The new name stays in the same parent directory. renameTo returning false
                    // marks the entry as failed (result 0) and the loop continues.
                    File renamedFile = new File(file.getParent(), newFilename);
                    if (file.renameTo(renamedFile)) {
                        // the list is filtered, so the position in the original list differs
                        if (internalList.size() != originalList.size()) {
                            index = originalList.indexOf(item);
                        }
                        item.setLocation(renamedFile.getPath());
                        item.setFilename(newFilename);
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
                    // Integer division rounds down: 2 of 3 done gives 66.
                    int percent = doneCount * 100 / total;
                    progressBar.setProgress(percent);
                    progressPercent.setText("" + percent);
                    renameAdapter.notifyItemChanged(i);
                    progressResultRecyclerView.scrollToPosition(i);
                }
                // Both lists are re-sorted because the new names may change their order. The view
                // then scrolls to where the first renamed file ended up.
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
        boolean stopped = isManuallyStopBulkRename;
        if (!stopped && !previewOnly) {
            progressResult2.setVisibility(View.VISIBLE);
            progressResult2.setText(R.string.all_done);
            toggleKeepScreenOn(true);
        } else if (stopped && progressResult2.getVisibility() != View.VISIBLE) {
            progressResult2.setVisibility(View.VISIBLE);
            progressResult2.setText(R.string.bulk_rename_aborted_by_user);
        }
        isIdleBulkRename = true;
    }

    private void clearInternalList() {
        // Positions stop being valid once the list is emptied, so both the single-select position
        // and the shared marked selection are reset.
        internalList.clear();
        mFileListAdapter.setSingleSelectLastPosition(-1);
        MarkedItemList.clearSelectionList();
        updateSelectButton();
    }

    private void cutCopyFilePrepare(Paste pasteFrom, @StringRes int messageResId, FileListItem copyFileListItem) {
        this.pasteFrom = pasteFrom;
        this.copyFileListItem = copyFileListItem;
        // messageResId must be a string resource that takes one argument, the source location.
        tv_copy_x_to.setText(mContext.getString(messageResId, copyFileListItem.getLocation()));
        tv_copy_x_to.setVisibility(View.VISIBLE);
        neutral.setVisibility(View.VISIBLE);
    }

    private void deleteDirectory(int position, FileListItem item, File dir) {
        final boolean[] isComplete = {false};
        FileUtil.DeleteProgressListener finalDeleteProgressListener = new FileUtil.DeleteProgressListener() {
            @Override
            public void setTotalFiles(int totalFiles) {
                // Deletion progress is written into the same counters the copy progress dialog
                // reads, so a delete and a copy cannot report through this dialog at the same
                // time.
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

            // The progress dialog is only shown if deletion is still running 200 ms after it
            // starts, so short deletes finish without it. The isComplete flag, set by the worker
            // thread, suppresses a dialog that would otherwise appear after the work has ended.
            @Override
            public void onStart(File file) {
                // 当前主线程 Handler 通联主线程
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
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

            // The delete reuses the copy dialog's stop flag, so the stop action on that dialog
            // also stops the deletion.
            @Override
            public boolean isStop() {
                return isManuallyStopCopy;
            }

            @Override
            public void onComplete() {
                // Completion is reported only while the progress dialog is showing. A delete
                // finished within the 200 ms delay leaves no progress dialog to update.
                if (alertDialogCopyProgressBar != null  && alertDialogCopyProgressBar.isShowing()) {
                    if (isManuallyStopCopy) {
                        updateCopyDialog();
                    } else {
                        setCopyDoneWhenComplete(0);
                    }
                }
            }
        };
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

}
