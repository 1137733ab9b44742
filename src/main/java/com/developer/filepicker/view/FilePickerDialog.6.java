package com.developer.filepicker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import com.developer.filepicker.R;
import com.developer.filepicker.controller.adapters.BulkRenameDetailAdapter;
import com.developer.filepicker.controller.adapters.FileListRecyclerViewAdapter;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.utils.DateTimeUtil;
import com.developer.filepicker.utils.FileUtil;
import com.developer.filepicker.utils.UnitConversionUtil;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.commons.io.FileUtils;

/**
 * A Dialog implementation for browsing files and folders and running file operations on them.
 */
public class FilePickerDialog extends Dialog implements FileListRecyclerViewAdapter.OnItemClickListener, FileListRecyclerViewAdapter.OnItemLongClickListener {
    /**
     * The same field holds whichever progress dialog was shown last, either bulk rename or copy,
     * and its button fields are rebound on every show.
     */
    private AlertDialog alertDialogCopyProgressBar;
    private Button extractDialogButtonNegative;
    private Button extractDialogButtonNeutral;
    private Button extractDialogButtonPositive;
    private ImageView keepScreenOn;
    private RelativeLayout progress_rl_file_count;
    private LinearProgressIndicator progressBar;
    private RelativeLayout progress_rl_file_size;
    private TextView progressByte;
    private TextView progressCount;
    private TextView progressPercent;
    private TextView progressPercentSign;
    private TextView progressResult2;
    private RecyclerView progressResultRecyclerView;
    private TextView progressTimer;
    private TextView progressTitle;
    private TextView progressTotal;
    private TextView progressTotalByte;
    private TextView progressResult;
    private int copiedFilesCount = 0; //已转移至文件数
    private int totalFilesCount = 1; //总文件数
    private long fileSizeCopied = 0; //已转移至文件大小
    private long fileSizeTotal = 0; //总文件大小

    private boolean isShowProgressDetails = false;
    private boolean isShowFullProgressDetails = false;
    /**
     * The flags below are read by the elapsed-time task on its Timer thread to decide when to stop
     * ticking.
     */
    private boolean isManuallyStopCopy = false;
    private boolean isCompleteCopy = false;
    private boolean isFailedExtract = false;
    private boolean isKeepScreenOn = true;

    /**
     * Bulk rename state: idle before a run starts, stopped when the user asks, complete once a run
     * finishes.
     */
    private boolean isManuallyStopBulkRename;
    private boolean isCompleteBulkRename;
    private boolean isIdleBulkRename;


    private final Context mContext;

    /**
     * Shows the find and replace dialog. Preview fills the detail list without closing it. Bulk
     * rename runs the operation, then turns its own button into OK.
     */
    private void showDialogBulkRename(final int position, final FileListItem fitem) {
        isManuallyStopBulkRename = false;
        isCompleteBulkRename = false;
        isIdleBulkRename = true;

        List details = new ArrayList<>();

        // Bulk rename does not hold the screen on, so its toggle stays hidden and shows the moon
        // icon.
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
                // Clears a validation error as soon as the user edits the field, so a stale
                // message never sits over new input.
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
        // The adapter is given the same details list that bulkRename fills, so preview and run
        // results show up in this list.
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

        // All progress widgets start hidden until a preview or run has something to show.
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

        // Wraps the context in the DayNight device theme so the dialog follows the system light or
        // dark mode.
        ContextThemeWrapper cw = new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight);
        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(cw);
        // Back and outside touches cannot close the dialog, so it closes only through its buttons.
        progressBuilder.setCancelable(false);
        progressBuilder.setView(progressView);
        // Buttons get null listeners here and real ones after show(). A builder listener would
        // close the dialog on every click, and getButton() returns null before show().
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
                // The positive button has two roles: before completion it starts the rename, and
                // after isCompleteBulkRename is set it only closes the dialog.
                if (isCompleteBulkRename) {
                    alertDialogCopyProgressBar.dismiss();
                } else {
                    // Disabled for the duration of the bulkRename call so a second click cannot
                    // start another run.
                    extractDialogButtonPositive.setEnabled(false);
                    bulkRename(findText,replaceText,text_input_layout_find, details, bulkRenameDetailAdapter, false);
                    extractDialogButtonPositive.setText(R.string.ok);
                    extractDialogButtonPositive.setEnabled(true);
                    // After a run, OK is the only way out, since preview and cancel are hidden.
                    extractDialogButtonNeutral.setVisibility(View.GONE);
                    extractDialogButtonNegative.setVisibility(View.GONE);
                }
            }
        });

        extractDialogButtonNegative = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEGATIVE);
        extractDialogButtonNegative.setVisibility(View.VISIBLE);
        extractDialogButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While idle, cancel closes the dialog. During a run it only raises the stop flag
                // for the running rename to check.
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
                // Preview passes true, so it lists the planned renames and leaves the dialog open
                // for further edits.
                bulkRename(findText, replaceText, text_input_layout_find, details, bulkRenameDetailAdapter, true);
            }
        });
    }

    /**
     * Shows the copy progress dialog. Counts and sizes restart at 0, and newPath decides whether
     * the copy can be cancelled.
     */
    private void showDialogCopyProgressBar(final File newPath) {
        copiedFilesCount = 0;
        // A total of 0 or below is raised to 1, so the totals are never zero or negative.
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
        // The flag goes on this picker's window, not the progress dialog's, and it keeps the
        // screen on while the picker is showing.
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
        // INVISIBLE rather than GONE keeps the button's slot, so the other buttons do not shift
        // when OK appears on completion.
        extractDialogButtonPositive.setVisibility(View.INVISIBLE);
        extractDialogButtonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogCopyProgressBar.dismiss();
            }
        });

        extractDialogButtonNegative = alertDialogCopyProgressBar.getButton(AlertDialog.BUTTON_NEGATIVE);
        // Copying a single file offers no cancel. Only a folder copy can be stopped part way.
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
        // Applied once here so the details area starts in the collapsed state that matches
        // isShowProgressDetails being false.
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
        // Runs on the Timer's own thread, so the text update is posted to the view's UI thread.
        final TimerTask task = new TimerTask() {
            int seconds = 0;

            @Override
            public void run() {
                // Incremented before posting, so the first tick, which runs at once, shows 1
                // second.
                seconds++;
                progressTimer.post(new Runnable() {
                    public void run() {
                        progressTimer.setText(DateTimeUtil.getHms(seconds, false));
                    }
                });
                // Checked after the post, so one last tick is shown after the copy stops.
                // Cancelling from inside the task lets this run finish and stops later ones.
                if (isManuallyStopCopy || isCompleteCopy || isFailedExtract) {
                    timer.cancel();
                }
            }
        };
        // Fires immediately, then every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    /**
     * Asks for confirmation before deleting. A folder's item and size counts load in the
     * background while the dialog is already open.
     */
    private void showDialogDelete(final int position, final FileListItem fitem) {
        String filename = fitem.getFilename();
        final File file = new File(fitem.getLocation());

        View v = getLayoutInflater().inflate(
                R.layout.dialog_file_delete, null, false);

        TextView tvName = (TextView) v.findViewById(R.id.tv_name);
        TextView tvLocation = (TextView) v.findViewById(R.id.tv_location);
        TextView tvType = (TextView) v.findViewById(R.id.tv_type);
        final TextView tv_size = (TextView) v.findViewById(R.id.tv_size);
        TextView tvMsg = (TextView) v.findViewById(R.id.tv_msg);

        tvName.setText(filename);
        tvLocation.setText(file.getParent());
        tvMsg.setText(mContext.getString(R.string.delete_x_folder_file_note, filename));

        int typeRes = R.string.file;
        if (fitem.isDirectory()) {
            typeRes = R.string.folder;
            // Counts the folder's contents off the UI thread
            new Thread(new Runnable() {
                public void run() {
                    System.currentTimeMillis();
                    FileUtil.FolderSizeCounter folderSizeCounter = new FileUtil.FolderSizeCounter();
                    folderSizeCounter.countFiles(file);
                    int folders = folderSizeCounter.getFolderCount();
                    int files = folderSizeCounter.getFileCount();
                    int total = folders + files;

                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            // Shows the size twice, once in readable units and once as the exact
                            // byte count with locale grouping, e.g. 1,234,567.
                            String str = mContext.getString(R.string.file_size,
                                    UnitConversionUtil.formatFileSize(mContext, folderSizeCounter.getTotalSize()),
                                    NumberFormat.getInstance().format(folderSizeCounter.getTotalSize()));

                            // Total is folders plus files, e.g. 3 folders and 12 files give 15.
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
        // The type label is set at once. For folders, the size text arrives later from the
        // counting thread.
        tvType.setText(typeRes);
        ContextThemeWrapper cw = new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight);

        new AlertDialog.Builder(cw)
                .setTitle(R.string.notice)
                .setView(v)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    // Checked again at confirm time. Anything that is not a
                                    // regular file goes to deleteDirectory.
                                    if (file.isFile()) {
                                        FileUtils.delete(file);
                                        // The list is updated only after delete returns, so a
                                        // failed delete leaves the item in place.
                                        updateDeletedFileListAndAdapter(position, fitem);
                                    } else {
                                        deleteDirectory(position, fitem, file);
                                    }
                                } catch (Exception e) {
                                    // Any failure is reported as a short toast and the dialog
                                    // closes without further change.
                                    Toast.makeText(mContext, e.getLocalizedMessage(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                .setNegativeButton(R.string.cancel_button_label, null)
                .create()
                .show();
    }
}
