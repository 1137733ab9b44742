package com.developer.filepicker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.core.FileTreeWalker;
import com.developer.filepicker.R;
import com.developer.filepicker.controller.adapters.AddToArchiveDetailAdapter;
import com.developer.filepicker.controller.adapters.FileListRecyclerViewAdapter;
import com.developer.filepicker.model.AddToArchiveEntity;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.utils.DateTimeUtil;
import com.developer.filepicker.utils.LogUtil;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.IOutCreateArchive;
import net.sf.sevenzipjbinding.IOutFeatureSetEncryptHeader;
import net.sf.sevenzipjbinding.IOutFeatureSetLevel;
import net.sf.sevenzipjbinding.IOutFeatureSetMultithreading;
import net.sf.sevenzipjbinding.IOutFeatureSetSolid;
import net.sf.sevenzipjbinding.IOutItemAllFormats;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream;

public class FilePickerDialog extends Dialog implements FileListRecyclerViewAdapter.OnItemClickListener, FileListRecyclerViewAdapter.OnItemLongClickListener {
    public enum Paste {CUT, COPY, PASTE, OVERWRITE, KEEP_BOTH, ARCHIVE}

    private final Context mContext;
    private File currLoc;
    private ArrayList<FileListItem> originalList;
    private ArrayList<FileListItem> internalList;
    private FileListRecyclerViewAdapter mFileListAdapter;
    private RecyclerView mRecyclerView;
    private ArrayList<FileListItem> archiveList = new ArrayList<>();
    private AlertDialog alertDialogCopyProgressBar;
    private LinearProgressIndicator progressBar;
    private ImageView keepScreenOn;
    private Button extractDialogButtonPositive,extractDialogButtonNegative, extractDialogButtonNeutral;
    private TextView progressTitle, progressPercent,  progressCount, progressTotal,  progressByte, progressTotalByte, progressResult, progressResult2, progressTimer;
    private RelativeLayout progress_rl_file_count, progress_rl_file_size;
    private RecyclerView progressResultRecyclerView;
    private boolean isShowProgressDetails = false, isShowFullProgressDetails = false, isManuallyStopCopy = false, isCompleteCopy = false, isFailedExtract = false, isKeepScreenOn = true;
    private int copiedFilesCount = 0, totalFilesCount = 1;
    private long fileSizeCopied = 0, fileSizeTotal = 0;
    private List<String> autoArchiveList = new ArrayList<>();

    /**
     * Shows the archive progress dialog, starts a one-second elapsed-time timer, and builds and
     * writes the archive on a worker thread. Afterwards it reports the result and updates the file
     * list.
     */
    private void showDialogArchiveProgressBar(String archiveFilename, String archivePassword, ArchiveFormat archiveFormat, int compressionLevel, int threadCount, boolean enableSolid, boolean encryptionHeader, int fileCount, Paste selectedMode) {
        this.copiedFilesCount = 0;
        // This keeps the counter at least 1 while the dialog is first shown. The walk then
        // increments from this value, and it is overwritten with the real entry count once the
        // list is built.
        this.totalFilesCount = this.totalFilesCount<=0? 1:this.totalFilesCount;
        this.fileSizeCopied = 0;
        // Only clamped here and never reset, so a previous total carries over into the initial
        // display.
        this.fileSizeTotal = this.fileSizeTotal<=0? 1:this.fileSizeTotal;

        this.isShowProgressDetails = false;
        this.isShowFullProgressDetails = false;
        this.isManuallyStopCopy = false;
        this.isCompleteCopy = false;
        this.isKeepScreenOn = true;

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

        // The screen stays on during archiving. toggleKeepScreenOn lets the user switch this.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        final AddToArchiveDetailAdapter addToArchiveDetailAdapter = new AddToArchiveDetailAdapter(this.progressResultRecyclerView, fileArrayListToArchive);
        progressResultRecyclerView.setAdapter(addToArchiveDetailAdapter);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight));
        // The dialog is not cancelable, so Back or an outside touch can't close it while the
        // worker runs. Stopping goes through the Cancel confirmation instead.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(view);
        // These null listeners only create the three buttons. Their real handlers are attached
        // after show().
        alertDialogBuilder.setPositiveButton(R.string.ok, null);
        alertDialogBuilder.setNegativeButton(R.string.cancel_button_label, null);
        alertDialogBuilder.setNeutralButton(R.string.show_details, null);

        alertDialogCopyProgressBar = alertDialogBuilder.create();
        alertDialogCopyProgressBar.show();

        // The buttons get their click listeners only after show(), because getButton returns null
        // before then. Setting the listener on the Button itself also stops AlertDialog from
        // dismissing automatically, so Cancel can ask for confirmation first.
        extractDialogButtonPositive = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_POSITIVE);
        extractDialogButtonPositive.setVisibility(View.INVISIBLE);
        extractDialogButtonPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialogCopyProgressBar.dismiss();
            }
        });

        extractDialogButtonNegative = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEGATIVE);
        extractDialogButtonNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialogStopCopyConfirm();
            }
        });

        extractDialogButtonNeutral = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEUTRAL);
        extractDialogButtonNeutral.setVisibility(View.INVISIBLE);

        toggleAddToArchiveResultRecyclerView(addToArchiveDetailAdapter);

        extractDialogButtonNeutral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isShowProgressDetails = (isShowProgressDetails) ? false:true;
                toggleAddToArchiveResultRecyclerView(addToArchiveDetailAdapter);
            }
        });



        // The timer ticks every second starting immediately. seconds is written on the timer
        // thread and read in the posted Runnable.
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
                // The cancel happens after the post, so the final elapsed time is still shown. The
                // timer stops within one second of a flag being set.
                if (isManuallyStopCopy || isCompleteCopy || isFailedExtract) timer.cancel();
            }
        }, 0, 1000);

        // Walking the files and writing the archive happen off the UI thread. UI changes are
        // posted back with runOnUiThread.
        new Thread(new Runnable() {

            @Override
            public void run() {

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

                    // Paths already present in archiveList, as judged by FileListItem.equals, are
                    // skipped so the same item isn't archived twice.
                    if (!archiveList.contains(item)) {
                        archiveList.add(item);
                    }
                }
                archiveListSize = archiveList.size();
                File archive = getArchiveFilename(currLoc, archiveFilename, fileCount, archiveFormat);
                // For KEEP_BOTH, the counter keeps advancing until getArchiveFilename yields a
                // path that doesn't exist yet. Other modes keep the first name even if that file
                // exists.
                if (selectedMode == Paste.KEEP_BOTH) {
                    int counter = fileCount;
                    while (archive.exists()) {
                        archive = getArchiveFilename(currLoc, archiveFilename, counter++, archiveFormat);
                        LogUtil.v("counter: "+counter);
                    }
                }

                RandomAccessFile randomAccessFile = null;
                IOutCreateArchive<IOutItemAllFormats> outArchive = null;
                try {
                    // Mode "rw" creates the file if it is absent. It does not shorten an existing
                    // file, which is why only OVERWRITE truncates it explicitly.
                    randomAccessFile = new RandomAccessFile(archive, "rw");
                    // Truncate the existing file before writing the new archive
                    if (selectedMode == Paste.OVERWRITE) randomAccessFile.setLength(0);

                    outArchive = SevenZip.openOutArchive(archiveFormat);

                    // Not every format supports each setting, so each one is applied only if the
                    // archive implements the matching feature interface.
                    if (outArchive instanceof IOutFeatureSetLevel) {
                        ((IOutFeatureSetLevel) outArchive).setLevel(compressionLevel);
                    }
                    if (outArchive instanceof IOutFeatureSetMultithreading) {
                        ((IOutFeatureSetMultithreading) outArchive).setThreadCount(threadCount);
                    }
                    // Header encryption is applied only for 7z, and only when a non-empty password
                    // is given.
                    if (encryptionHeader && !TextUtils.isEmpty(archivePassword) && archiveFormat == ArchiveFormat.SEVEN_ZIP) {
                        if (outArchive instanceof IOutFeatureSetEncryptHeader) ((IOutFeatureSetEncryptHeader) outArchive).setHeaderEncryption(encryptionHeader);
                    }

                    // Solid mode is applied only for 7z archives.
                    if (enableSolid && archiveFormat == ArchiveFormat.SEVEN_ZIP) {
                        if (outArchive instanceof IOutFeatureSetSolid) ((IOutFeatureSetSolid) outArchive).setSolid(enableSolid);
                    }

                    // The adapter holds this same list, so it is cleared before being rebuilt.
                    fileArrayListToArchive.clear();
                    // Walking a Path tree needs java.nio.file, which exists only from API 26. On
                    // older devices each selected item becomes one entry and directories aren't
                    // expanded.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                        for (int i=0; i<archiveListSize; i++) {
                            final FileListItem item = archiveList.get(i);
                            if (item.isDirectory()) {
                                // Entry names are taken relative to the parent of the selected
                                // folder, so the folder name is kept. For example,
                                // /sdcard/Docs/a.txt with rootDir /sdcard becomes "Docs/a.txt".
                                final String rootDir = new File(item.getLocation()).getParent();
                                FileTreeWalker.walkFileTree(new File(item.getLocation()).toPath(), new SimpleFileVisitor<Path>() {

                                    @Override
                                    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attributes) {

                                        File file = dir.toFile();
                                        // Entry name relative to the parent of the selected directory
                                        String fileName = file.getPath().replace(rootDir+"/","");

                                        AddToArchiveEntity addToArchiveEntity = new AddToArchiveEntity(file,fileName);
                                        fileArrayListToArchive.add(addToArchiveEntity);
                                        // List rows are only announced while details are visible.
                                        if (isShowProgressDetails)  {
                                            int last = fileArrayListToArchive.size()-1;
                                            addToArchiveDetailAdapter.notifyItemInserted(last);
                                            progressResultRecyclerView.scrollToPosition(last);
                                        }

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
                            FileListItem item = archiveList.get(i);
                            AddToArchiveEntity addToArchiveEntity = new AddToArchiveEntity(new File(item.getLocation()), item.getFilename());
                            fileArrayListToArchive.add(addToArchiveEntity);
                            if (isShowProgressDetails)  {
                                int last = fileArrayListToArchive.size()-1;
                                addToArchiveDetailAdapter.notifyItemInserted(last);
                                progressResultRecyclerView.scrollToPosition(last);
                            }
                        }
                    }
                    // n is both the item count passed to createArchive and the size of the list
                    // the callback indexes into. The two must stay equal.
                    final int n = fileArrayListToArchive.size();
                    // This replaces the value counted up during the walk with the real entry
                    // count. For example, a start of 1 plus 3 walked entries gives 4, but n is 3.
                    totalFilesCount = n;
                    updateArchivedTotalFilesCount();

                    final File finalArchive = archive;
                    ((Activity) mContext).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            progressResult.setText(mContext.getString(R.string.add_x_items_to_y_archive_z, n, archiveFormat, finalArchive));
                        }
                    });

                    // This blocks until the whole archive is written, with ArchiveCreateCallback
                    // supplying each item by index. status becomes 1 only if it returns without
                    // throwing.
                    outArchive.createArchive(new RandomAccessFileOutStream(randomAccessFile), n, new ArchiveCreateCallback(fileArrayListToArchive, archivePassword, addToArchiveDetailAdapter));
                    status = 1;
                } catch (SevenZipException error) {
                    status = 0;
                    error.printStackTraceExtended();
                } catch (Exception error) {
                    status = 0;
                    error.printStackTrace();
                } catch (OutOfMemoryError error) {
                    // OutOfMemoryError is an Error rather than an Exception, so the previous catch
                    // would not handle it.
                    status = 0;
                    error.printStackTrace();
                } finally {
                    // The archive only counts as done when both streams close cleanly
                    if (outArchive != null) {
                        try {
                            // The archive is closed before the file it writes to. Any close
                            // failure marks the result as failed.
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
                }
                // This is set whether the archive succeeded or failed. It lets the timer cancel
                // itself on its next tick.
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

                    // This row describes the finished archive and is used to update the file list
                    // below.
                    FileListItem item = new FileListItem();
                    item.setFileSize(archive.length());
                    item.setFilename(archive.getName());
                    item.setDirectory(archive.isDirectory());
                    item.setLocation(archive.getPath());
                    item.setTime(archive.lastModified());

                    // ARCHIVE and KEEP_BOTH produce a new file, so a new row is inserted.
                    // Otherwise the existing row for the same file is replaced.
                    if (selectedMode==Paste.ARCHIVE||selectedMode==Paste.KEEP_BOTH) {
                        originalList.add(item);
                        sortFileListItemArray(originalList);

                        // A copy is sorted to find the new row's position without reordering
                        // internalList. The actual insert happens on the UI thread.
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
                                    // Every row after the insertion point shifts down by one, so
                                    // that range is rebound.
                                    mFileListAdapter.notifyItemRangeChanged(indexInternal + 1, internalList.size() - indexInternal - 1);
                                    mRecyclerView.scrollToPosition(indexInternal);
                                }
                            });
                        }
                    } else {
                        // This relies on FileListItem.equals matching the existing entry for the
                        // overwritten archive. With no match (-1), the list isn't touched.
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

}
