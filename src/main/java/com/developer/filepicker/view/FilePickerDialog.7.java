package com.developer.filepicker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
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
import com.developer.filepicker.R;
import com.developer.filepicker.controller.adapters.FileListRecyclerViewAdapter;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.utils.DateTimeUtil;
import com.developer.filepicker.utils.FileUtil;
import com.developer.filepicker.utils.UnitConversionUtil;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.codec.digest.DigestUtils;

public class FilePickerDialog extends Dialog implements FileListRecyclerViewAdapter.OnItemClickListener, FileListRecyclerViewAdapter.OnItemLongClickListener {

    /**
     * Static, so the password list is shared by every picker instance and lives for as long as the
     * class stays loaded.
     */
    private static List<String> passwordList = new ArrayList<>();

    private final Context mContext;
    private DialogProperties properties;
    private ArrayList<FileListItem> internalList;

    private int copiedFilesCount = 0;
    private int totalFilesCount = 1;
    private boolean isManuallyStopCopy = false;
    private boolean isCompleteCopy = false;
    private boolean isFailedExtract = false;
    private boolean isKeepScreenOn = true;

    private RecyclerView progressResultRecyclerView;
    private AlertDialog alertDialogCopyProgressBar;
    private TextView progressTitle;
    private TextView progressPercent;
    private RelativeLayout progress_rl_file_count;
    private TextView progressCount;
    private TextView progressTotal;
    private RelativeLayout progress_rl_file_size;
    private TextView progressByte;
    private TextView progressTotalByte;
    private TextView progressResult;
    private TextView progressResult2;
    private TextView progressTimer;
    private LinearProgressIndicator progressBar;
    private ImageView keepScreenOn;
    private Button extractDialogButtonPositive;
    private Button extractDialogButtonNegative;
    private Button extractDialogButtonNeutral;
    private long fileSizeCopied = 0L;
    private long fileSizeTotal = 0L;
    private boolean isShowProgressDetails = false;
    private boolean isShowFullProgressDetails = false;

    public enum Paste {
        CUT,
        COPY,
        PASTE,
        OVERWRITE,
        KEEP_BOTH,
        ARCHIVE,
    }

    /**
     * Resets the progress counters and flags, then shows a non-cancelable "deleting" dialog. It
     * also starts a one-second timer that updates the elapsed time until copying is stopped,
     * completed or failed.
     */
    private void showDialogDeleteProgressBar(final File file) {
        copiedFilesCount = 0;
        // Keeps an earlier positive total and otherwise uses 1, so the total shown starts at 1 or
        // more, never 0.
        totalFilesCount = totalFilesCount > 0 ? totalFilesCount : 1;
        fileSizeCopied = 0L;
        // Same rule for the byte total: an earlier positive value, or 1.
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
        // This sets the flag on the picker dialog's own window, not on the progress dialog's
        // window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressResultRecyclerView.setVisibility(View.GONE);
        progress_rl_file_count.setVisibility(View.GONE);
        progress_rl_file_size.setVisibility(View.GONE);

        AlertDialog.Builder b = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight));
        // Not cancelable, so only the dialog buttons can close it.
        b.setCancelable(false);
        b.setView(v);
        b.setPositiveButton(R.string.ok, null);
        b.setNegativeButton(R.string.cancel_button_label, null);
        b.setNeutralButton(R.string.show_details, null);
        alertDialogCopyProgressBar = b.create();
        alertDialogCopyProgressBar.show();
        extractDialogButtonPositive = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_POSITIVE);
        // OK and Cancel start hidden. Only the details toggle is visible while the operation runs.
        extractDialogButtonPositive.setVisibility(View.INVISIBLE);
        // Listeners are attached after show() because getButton returns null before the dialog is
        // shown. Setting them on the Button itself replaces the builder's default, which would
        // dismiss the dialog on any tap.
        extractDialogButtonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive button must dismiss explicitly, since its default listener was
                // replaced.
                alertDialogCopyProgressBar.dismiss();
            }
        });
        extractDialogButtonNegative = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEGATIVE);
        extractDialogButtonNegative.setVisibility(View.INVISIBLE);
        extractDialogButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogStopCopyConfirm();
            }
        });
        extractDialogButtonNeutral = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEUTRAL);
        extractDialogButtonNeutral.setVisibility(View.VISIBLE);
        // Applies the initial hidden-details state before any tap.
        toggleExtractResultRecyclerView();
        extractDialogButtonNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the details flag; the dialog stays open because this listener does not
                // dismiss it.
                isShowProgressDetails = isShowProgressDetails ? false : true;
                toggleExtractResultRecyclerView();
            }
        });

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int seconds = 0;

            @Override
            public void run() {
                // seconds is incremented before display, so the first tick, at delay 0, already
                // shows one second.
                seconds++;
                // The TimerTask runs on the Timer's own thread, so the text update is posted to
                // the view's UI thread.
                progressTimer.post(new Runnable() {
                    @Override
                    public void run() {
                        progressTimer.setText(DateTimeUtil.getHms(seconds, false));
                    }
                });
                // The timer only stops on the first tick after one of these flags is true.
                // isFailedExtract is not reset in this method, unlike the other two.
                if (isManuallyStopCopy || isCompleteCopy || isFailedExtract) {
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * Shows the operation menu for the item at position, which must be a valid index into
     * internalList.
     */
    private void showDialogFileOperation(final int position) {
        final FileListItem fitem = this.internalList.get(position);

        new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
                .setItems(R.array.file_operation, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The indices must match the order of the entries in
                        // R.array.file_operation.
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
     * Reports how many imported passwords were added, blank, or already present, along with the
     * count without blanks.
     */
    private void showDialogImportPasswordResult(int passwordAddCount, int emptyLineCount, int alreadyInCount, int countWithoutBlanks) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight));
        alertDialog.setTitle(R.string.notice_title);
        alertDialog.setMessage(mContext.getString(R.string.import_password_result,passwordAddCount,emptyLineCount,alreadyInCount,countWithoutBlanks));
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The title is refreshed with the shared list's size only when OK is pressed.
                updateDialogTitleArchivePasswords(passwordList.size());
            }
        });
        alertDialog.show();
    }

    /**
     * Shows name, parent folder, type, size, dates and, for files, on-demand MD5 and SHA-256.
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
        // getParent() returns null for a path with no parent component.
        tv_location.setText(file.getParent());

        int fileTypeTextResId = R.string.file;
        if (fitem.isDirectory()) {
            fileTypeTextResId = R.string.folder;
            md5Layout.setVisibility(View.GONE);
            sha256Layout.setVisibility(View.GONE);
            // Counting a folder walks its whole tree, so it runs on a new thread and posts the
            // result to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    System.currentTimeMillis();
                    final FileUtil.FolderSizeCounter folderSizeCounter = new FileUtil.FolderSizeCounter();
                    folderSizeCounter.countFiles(file);
                    final int folders = folderSizeCounter.getFolderCount();
                    final int files = folderSizeCounter.getFileCount();
                    // For example, 3 folders and 10 files give a total of 13 entries.
                    final int totals = folders + files;
                    // set UI
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The size is shown twice: human-readable and as a grouped byte count.
                            // For example, 1234567 is grouped as "1,234,567" in a US locale.
                            String sizeText = mContext.getString(R.string.file_size, UnitConversionUtil.formatFileSize(mContext, Long.valueOf(folderSizeCounter.getTotalSize())), NumberFormat.getInstance().format(folderSizeCounter.getTotalSize()));
                            tv_size.setText(mContext.getString(R.string.folder_file_count, folders, files, totals, sizeText));
                        }
                    });
                }
            }).start();
        } else {
            tv_size.setText(mContext.getString(R.string.file_size, UnitConversionUtil.formatFileSize(mContext, fitem.getFileSize()), NumberFormat.getInstance().format(fitem.getFileSize())));

            // Hashes read the whole file, so they are computed only on tap and off the UI thread.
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
                            // try-with-resources closes the stream whether or not hashing
                            // succeeds.
                            try (FileInputStream in = new FileInputStream(fitem.getLocation())) {
                                sha2hex = DigestUtils.sha256Hex(in);
                            } catch (IOException e) {
                                // On a read failure, the exception message is shown in place of
                                // the hash.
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

        // java.nio.file is available from API 26. Older devices hide the created and accessed rows
        // and show the item's stored time as the modified date.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
                tv_date_create.setText(new Date(attrs.creationTime().toMillis()).toLocaleString());
                tv_date_modify.setText(new Date(attrs.lastModifiedTime().toMillis()).toLocaleString());
                tv_date_access.setText(new Date(attrs.lastAccessTime().toMillis()).toLocaleString());
            } catch (IOException e) {
                // If reading the attributes fails, all three date fields keep their layout text.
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

}
