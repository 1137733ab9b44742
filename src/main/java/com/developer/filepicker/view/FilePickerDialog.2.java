package com.developer.filepicker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.developer.filepicker.R;
import com.developer.filepicker.controller.adapters.ArchivePasswordsAdapter;
import com.developer.filepicker.controller.adapters.FileListRecyclerViewAdapter;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.utils.AppUtils;
import com.developer.filepicker.utils.ExtensionFilter;
import com.developer.filepicker.utils.FileUtil;
import com.developer.filepicker.utils.TFCardUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import net.sf.sevenzipjbinding.ArchiveFormat;
import org.apache.commons.io.FileUtils;

public class FilePickerDialog extends Dialog implements FileListRecyclerViewAdapter.OnItemClickListener,
        FileListRecyclerViewAdapter.OnItemLongClickListener {

    /**
     * CUT and COPY say how the source is taken; PASTE, OVERWRITE and KEEP_BOTH say how the target
     * is handled.
     */
    public enum Paste {
        CUT, COPY, PASTE, OVERWRITE, KEEP_BOTH, ARCHIVE
    }

    private final Context mContext;

    private ArrayList<FileListItem> originalList;
    private ArrayList<FileListItem> internalList;

    private static File passwordNotebookFile;
    private static List<String> passwordList = new ArrayList<>();

    private static File passwordNotebookFileRecent;
    private static List<String> passwordListRecent = new ArrayList<>();

    private File autoArchiveNotebookFile;
    private List<String> autoArchiveList = new ArrayList<>();
    private FileListItem copyFileListItem;
    private RecyclerView mRecyclerView;
    private FileListRecyclerViewAdapter mFileListAdapter;

    private boolean filterOff = false;
    private ExtensionFilter filter;
    private ArrayList<FileListItem> storageList;
    private DialogProperties properties;
    private TextView tv_copy_x_to;
    private Button neutral;

    private int copiedFilesCount = 0;
    private int totalFilesCount = 1;
    private long fileSizeCopied = 0, fileSizeTotal = 0;
    private boolean isManuallyStopCopy = false;

    private TextView progressResult;

    private AlertDialog alertDialogCopyProgressBar;

    private ArchivePasswordsAdapter archivePasswordsAdapter;

    private void pasteDirectory(final Paste src_dst, final File srcDir, File dst, final Paste paste) {
        // set once a directory copy has finished, so the delayed progress dialog is not shown afterwards
        final boolean[] finish = {false};
        // Progress is reported only for COPY. CUT passes a null listener to the move and copy
        // helpers.
        FileUtil.CopyProgressListener progressListener = src_dst != Paste.COPY ? null : new FileUtil.CopyProgressListener() {

            @Override
            public boolean isStop() {
                return isManuallyStopCopy;
            }

            @Override
            public void onComplete() {
                // Progress callbacks only touch the dialog while it is showing. The byte and file
                // counters are stored either way.
                if (alertDialogCopyProgressBar == null || !alertDialogCopyProgressBar.isShowing())
                    return;
                if (isManuallyStopCopy) updateCopyDialog(); else setCopyDoneWhenComplete(0);
            }

            @Override
            public void onStart(final File src, final File dst) {
                // The progress dialog appears only if finish[0] is still false 200 ms after the
                // start. finish[0] is set only after a directory copy in the PASTE branch.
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
        // File work runs off the main thread. Every view or adapter change below is posted back
        // with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The clone is taken before copyFileListItem gets its new name and location below.
                // After a COPY it becomes the clipboard entry again, so the list entry and the
                // clipboard are never the same object; after a CUT it is dropped.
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
                                finish[0] = true;
                            }
                        }
                        // The item now describes the destination, so it can be inserted into the
                        // lists below.
                        copyFileListItem.setLocation(dst.getPath());
                    } else if (paste == Paste.OVERWRITE) {
                        if(srcDir.isFile()) {
                            FileUtil.copyFileWithProgress(srcDir, dst, progressListener);
                        } else {
                            FileUtil.copyDirectoryWithProgress(srcDir, dst, progressListener);
                        }
                        if (src_dst == Paste.CUT) {
                            // File.delete removes a directory only when it is empty. When it
                            // returns false, the user is told the paste succeeded but the source
                            // is still there.
                            boolean delete = srcDir.delete();
                            if (!delete) {
                                AppUtils.showToast(mContext, mContext.getString(
                                        R.string.x_paste_successfully_but_source_file_y_not_deleted, dst, srcDir));
                            }
                        }
                        copyFileListItem.setLocation(dst.getPath());
                    } else if (paste == Paste.KEEP_BOTH) {
                        String newName = dst.getName();
                        // KEEP_BOTH picks the first free name by adding a counter before the
                        // extension. For example, "a.txt" becomes "a(1).txt", then "a(2).txt".
                        // Directories take the counter at the end of the whole name. If dst does
                        // not exist, the name stays unchanged.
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

                    // After a move the source is gone, so the pending "copy x to" banner and the
                    // neutral button are cleared.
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
                    if (paste == Paste.PASTE || paste == Paste.KEEP_BOTH) {
                        originalList.add(copyFileListItem);
                        sortFileListItemArray(originalList);
                        // The sorted position is worked out on a throwaway copy of internalList
                        // plus the new item. The real list is then changed only on the UI thread,
                        // at that index.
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
                                    // Rows after the insertion point shift by one, so they are
                                    // rebound too.
                                    mFileListAdapter.notifyItemRangeChanged(xIndex + 1, internalList.size() - xIndex - 1);
                                    mRecyclerView.scrollToPosition(xIndex);
                                    // This runs on the UI thread only after the inserted item is
                                    // in internalList, so the clipboard is replaced only once the
                                    // list owns that object.
                                    if (src_dst == Paste.CUT) mCopyFileListItemInnerCopy[0] = null;

                                    copyFileListItem = mCopyFileListItemInnerCopy[0];
                                }
                            });
                        } else {
                            if (src_dst == Paste.CUT) mCopyFileListItemInnerCopy[0] = null;
                            copyFileListItem = mCopyFileListItemInnerCopy[0];
                        }
                    } else {
                        // OVERWRITE leaves the list size unchanged; it only scrolls to the entry
                        // that already matches.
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
                    e.printStackTrace();
                    AppUtils.showToast(mContext, e.getLocalizedMessage());
                }
            }
        }).start();

    }

    /**
     * Phone storage, type 0, is always first. The SD card, type 1, is added only when TFCardUtil
     * reports a non-empty path.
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

    private String generateRandomPassword(int length) {
        return generateRandomPassword(length, false);
    }

    /**
     * Defaults to lowercase, uppercase and digits, with special characters off.
     */
    private String generateRandomPassword(int length, boolean isSecure) {
        return generateRandomPassword(length, isSecure, true, true, true, false);
    }

    private String generateRandomPassword(int length, boolean isLowercase, boolean isUppercase, boolean isDigits, boolean isSpecial) {
        String characterString = getPasswordStringPool(isLowercase, isUppercase, isDigits, isSpecial);
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int counter = 0; counter < length; counter++) {
            // If every character class is off and the pool is empty, nextInt(0) throws
            // IllegalArgumentException.
            sb.append(characterString.charAt(random.nextInt(characterString.length())));
        }
        return sb.toString();
    }

    private String generateRandomPassword(int length, boolean isSecure, boolean isLowercase, boolean isUppercase, boolean isDigits, boolean isSpecial) {
        return isSecure ? generateSecureRandomPassword(length, isLowercase, isUppercase, isDigits, isSpecial) : generateRandomPassword(length, isLowercase, isUppercase, isDigits, isSpecial);
    }

    /**
     * Both generation paths draw from SecureRandom in the same way; isSecure only selects which
     * method runs.
     */
    private String generateSecureRandomPassword(int length, boolean isLowercase, boolean isUppercase, boolean isDigits, boolean isSpecial) {
        String characterString = getPasswordStringPool(isLowercase, isUppercase, isDigits, isSpecial);
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int counter = 0; counter < length; counter++) {
            sb.append(characterString.charAt(random.nextInt(characterString.length())));
        }
        return sb.toString();
    }

    private File getArchiveFilename(File location, final String filenameWithoutExt, int nameCounter, ArchiveFormat archiveFormat) {
        // nameCounter 0 gives "name.<format>", and 3 gives "name(3).<format>". The format text is
        // lowercased. The first pattern skips argument 2 on purpose.
        String s = String.format(Locale.getDefault(), "%1$s.%3$s", filenameWithoutExt, nameCounter, archiveFormat.toString().toLowerCase());
        String s1 = nameCounter > 0 ? String.format(Locale.getDefault(), "%1$s(%2$d).%3$s", filenameWithoutExt, nameCounter, archiveFormat.toString().toLowerCase()) : s;
        return new File(location, s1);
    }

    /**
     * Returns null while filterOff is set, whatever filter holds.
     */
    private ExtensionFilter getExtensionFilter() {
        if (filterOff) return null;
        else return filter;
    }

    /**
     * getParentFile returns null for a path with no parent, so fpath must not be a filesystem
     * root.
     */
    private FileListItem getParentItem(File fpath) {
        FileListItem fileListItem = new FileListItem();
        fileListItem.setFilename(mContext.getString(R.string.label_parent_dir));
        fileListItem.setDirectory(true);
        fileListItem.setLocation(fpath.getParentFile().getAbsolutePath());
        fileListItem.setTime(fpath.lastModified());
        return fileListItem;
    }


    public static int getPasswordCount(Context context) {
        initPasswordList(context);
        return passwordList.size();
    }

    public static int getPasswordCountRecent(Context context) {
        initPasswordList(context);
        return passwordListRecent.size();
    }

    /**
     * Returns the shared static list itself, so changes made by callers affect every dialog.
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
     * Null and blank entries are removed from the caller's list itself before anything is counted.
     * The merged list keeps existing passwords first and drops duplicates. For example, with 5
     * stored and 4 imported, of which 1 is already stored: newSize 8, newlyAdded 3, duplicates 5 +
     * 4 - 8 = 1.
     */
    private void importPassword(List<String> newPasswords) {
        Iterator<String> i = newPasswords.iterator();
        while (i.hasNext()) {
            String postedPass = i.next();
            if (postedPass == null || postedPass.trim().isEmpty())
                i.remove();
        }
        Set<String> uniqueSet = new LinkedHashSet<>();
        uniqueSet.addAll(passwordList);
        uniqueSet.addAll(newPasswords);
        int oldSize = passwordList.size(), sizeFound = newPasswords.size();
        passwordList = new ArrayList<>(uniqueSet);
        int newSize = passwordList.size();
        int newlyAdded = newSize - oldSize;
        archivePasswordsAdapter.setItems(passwordList);
        // New entries are appended after the existing ones by the LinkedHashSet, so the inserted
        // range starts at oldSize.
        archivePasswordsAdapter.notifyItemRangeInserted(oldSize, newlyAdded);

        writeLines();

        showDialogImportPasswordResult(sizeFound, newlyAdded, oldSize + sizeFound - newSize, newSize);
    }

    /**
     * Reloads only when the list is empty or isForceUpdate is set. A missing file or an
     * IOException keeps the current contents.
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
     * Each list is read from its file only while it is empty and is shared by all dialogs. A
     * missing file or a read error leaves the list as it was, so an empty notebook is checked
     * again on every call.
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
}
