package com.developer.filepicker.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;
import com.developer.filepicker.R;
import com.developer.filepicker.controller.adapters.FileListRecyclerViewAdapter;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.utils.AppUtils;
import com.developer.filepicker.utils.DateTimeUtil;
import com.developer.filepicker.utils.FileUtil;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.commons.io.FileUtils;

public class FilePickerDialog extends Dialog implements FileListRecyclerViewAdapter.OnItemClickListener, FileListRecyclerViewAdapter.OnItemLongClickListener {
    private final Context mContext;
    private DialogProperties properties;

    private TextView title, tv_copy_x_to, dname;
    private TextView dir_path;


    private EditText et_filter;
    private String titleStr = null;
    private RecyclerView mRecyclerView;
    private FileListRecyclerViewAdapter mFileListAdapter;
    private ArrayList<FileListItem> storageList;
    private ArrayList<FileListItem> internalList;
    private ArrayList<FileListItem> originalList;

    private FileListItem copyFileListItem;

    private static List<String> passwordList = new ArrayList<>();
    private Button neutral, extractDialogButtonPositive, extractDialogButtonNegative, extractDialogButtonNeutral;
    private boolean closeEditTextChangeListener = false;
    private AlertDialog alertDialogCopyProgressBar;
    private TextView progressTitle, progressPercent, progressCount, progressTotal, progressByte, progressTotalByte, progressResult, progressResult2, progressTimer;
    private RecyclerView progressResultRecyclerView;
    private LinearProgressIndicator progressBar;
    private RelativeLayout progress_rl_file_count, progress_rl_file_size;
    private ImageView keepScreenOn;

    private int copiedFilesCount = 0;
    private int totalFilesCount = 1;
    private long fileSizeCopied = 0;
    private long fileSizeTotal = 0;
    private boolean isShowProgressDetails = false;
    private boolean isShowFullProgressDetails = false;
    private boolean isManuallyStopCopy = false;
    private boolean isCompleteCopy = false;

    private boolean isFailedExtract = false;
    private boolean isKeepScreenOn = true;
    public enum Paste {
        CUT,COPY,PASTE,
        OVERWRITE,KEEP_BOTH,ARCHIVE
    }

    private void pasteFile(final Paste cutOrCopy, final File srcFile, final File dstFile, final Paste pasteOption) {
        // A one-element array lets the anonymous classes and the worker thread below read a
        // listener that is assigned after this declaration. It stays null unless the large-copy
        // branch runs, and that null is what the copy calls then receive.
        final FileUtil.CopyProgressListener[] finalCopyProgressListener = {null};
        // The progress dialog and listener are set up only for a COPY of a regular file larger
        // than 100 * 1024 * 1024 = 104,857,600 bytes. Moves, directories and smaller files run
        // with no progress UI.
        if (cutOrCopy == Paste.COPY && srcFile.isFile() && srcFile.length() > 100 * 1024 * 1024)
        {
            // These counters are instance fields shared by every paste, so they must be reset
            // before each tracked copy.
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
            // This flag goes on the picker dialog's own window, not on the progress dialog.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressResultRecyclerView.setVisibility(View.GONE);
            progress_rl_file_count.setVisibility(View.GONE);
            progress_rl_file_size.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                    mContext, android.R.style.Theme_DeviceDefault_DayNight));
            builder.setCancelable(false);
            builder.setView(v);
            // The buttons are given null listeners here and real ones after show(). A listener set
            // directly on the Button keeps the dialog from dismissing itself on click. getButton
            // returns the buttons only once the dialog is shown.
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
            // The Timer runs on its own thread, so the text update is posted to the view. The
            // first tick fires at delay 0, so the display starts at 1 second.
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

                    // The check runs after the post, so the last elapsed time is still shown. The
                    // timer stops on the first tick after a stop, completion or failed extract.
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
                    // Totals are added rather than assigned, so repeated calls grow fileSizeTotal.
                    fileSizeTotal += totalBytes;
                    updateCopyProgressBar(true);

                }

                @Override
                public void setCopiedBytes(long copiedBytes) {
                }

                @Override
                public void setDeltaBytes(long bytes) {
                    // Each call carries only the bytes since the previous call, so the running
                    // total is their sum.
                    fileSizeCopied += bytes;
                    updateCopyProgressBar(false);
                }

                @Override
                public void onComplete() {
                    // onComplete is also reached after a manual stop, so the stop flag decides
                    // between the stopped state and the success state.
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
                // The clone is taken before the paste changes the location or name of
                // copyFileListItem. After a COPY the clone replaces the field, so the same source
                // can be pasted again. After a CUT the field becomes null.
                FileListItem[] copyFileListItemClone = {copyFileListItem.clone()};

                try {
                    if (pasteOption == Paste.PASTE) {
                        if (cutOrCopy == Paste.CUT) {
                            if (srcFile.isFile())
                                FileUtils.moveFile(srcFile, dstFile);
                            else
                                FileUtils.moveDirectory(srcFile, dstFile);
                        } else if (cutOrCopy == Paste.COPY) {
                            FileUtil.copyFileWithProgress(srcFile, dstFile, finalCopyProgressListener[0]);
                        }
                        copyFileListItem.setLocation(dstFile.getPath());
                    } else if (pasteOption == Paste.OVERWRITE) {
                        if (srcFile.isFile())
                            FileUtil.copyFileWithProgress(srcFile, dstFile, finalCopyProgressListener[0]);
                        else
                            FileUtil.copyDirectoryWithProgress(srcFile, dstFile, finalCopyProgressListener[0]);
                        if (cutOrCopy == Paste.CUT) {
                            // File.delete removes a directory only when it is empty. Otherwise it
                            // returns false and the toast reports that the source remains.
                            boolean isSourceDeleted = srcFile.delete();
                            if (!isSourceDeleted){
                                AppUtils.showToast(mContext, mContext.getString(R.string.x_paste_successfully_but_source_file_y_not_deleted, dstFile, srcFile));
                            }
                        }
                        copyFileListItem.setLocation(dstFile.getPath());
                    } else if (pasteOption == Paste.KEEP_BOTH) {
                        // Files keep their extension after the counter, and directories get it
                        // appended to the whole name. For example, "a.txt" becomes "a(1).txt" and
                        // then "a(2).txt", while "docs" becomes "docs(1)". If dstFile does not
                        // exist, the loop never runs and the original name is kept.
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
                    // Newly added items are inserted in sorted position. The index is found on a
                    // sorted copy, so internalList, which backs the adapter, is changed only on
                    // the UI thread.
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
                                    // Rows after the insertion shift by one. For example, with 11
                                    // items after inserting at 3, rows 4 to 10 are refreshed
                                    // (count 11 - 3 - 1 = 7).
                                    mFileListAdapter.notifyItemRangeChanged(finalCopiedFileItemIndexInClonedList + 1, internalList.size() - finalCopiedFileItemIndexInClonedList - 1);
                                    mRecyclerView.scrollToPosition(finalCopiedFileItemIndexInClonedList);
                                    // The field is reset only here, after internalList.add has
                                    // used the pasted item. Resetting it earlier would insert the
                                    // clone or null instead.
                                    if (cutOrCopy == Paste.CUT)
                                        copyFileListItemClone[0] = null;
                                    copyFileListItem = copyFileListItemClone[0];

                                }
                            });
                            // Returning skips the reset below, because the UI runnable performs it
                            // after the insertion.
                            return;
                        }
                    } else {
                        // For OVERWRITE the item is not inserted again. The list only scrolls to
                        // it when it is found.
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
     * This resets the view to the root level with a single phone-storage entry. internalList,
     * originalList and storageList all hold that same item object.
     */
    private void preparePhoneStorageAndTFCard() {
        dname.setText("/");
        dir_path.setText("/");
        clearInternalList();
        originalList.clear();
        storageList.clear();

        // setText notifies text watchers synchronously, so the flag is true exactly while the
        // programmatic clear is being reported.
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

        CalculateStorage();

    }


    /**
     * Null or empty input is ignored. passwordList is static, so it is shared by every dialog
     * instance. A password is appended at the end only when it is new, while the recent-password
     * write happens every time.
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
    private void setCopyDoneWhenComplete(int total_x_items){
        // The flag is set before the UI post, so the elapsed-time Timer cancels on its next tick.
        isCompleteCopy = true;
        final String success_copy = mContext.getString(R.string.copy_success);
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateDialogByCopyEnd(success_copy, success_copy,false,true);
            }
        });
    }

    private  void setErrorTextView (TextView textView, String message) {
        textView.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
        textView.setText(message);
    }
    private  void setSuccessTextView (TextView textView, String message) {
        textView.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
        textView.setText(message);
    }

    /**
     * The view shows either the fixed title or the directory name, never both. It does nothing
     * until both views exist.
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
}
