package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlerio.app.R;
import com.ixlerio.app.core.AppUtils;
import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import app.dialogs.ArchivePasswordClickListener;
import app.dialogs.CheckBoxVisibilityListener;
import app.dialogs.CountdownConfirmListener;
import app.dialogs.OpenPasswordNotebookListener;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Objects;

import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.impl.VolumedArchiveInStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchive;
import net.sf.sevenzipjbinding.simple.ISimpleInArchiveItem;

/**
 * Background task that opens an archive, decides whether it needs a password, and then shows
 * either the archive dialog or the password prompt. It never touches views directly; all view work
 * is posted with runOnUiThread.
 */
public final class ArchiveExtractRunnable implements Runnable {
    public final AddLocalGameActivity activity;
    public final String name;
    public final boolean isStream;
    public final String format;
    public final String password;
    public final String filePath;
    public final boolean extraFlag;
    @Override
    
    public final void run() {
        String fileType = this.format;
        String password = this.password;
        AddLocalGameActivity.ArchiveStreamHolder streamHolder = null;
        IInArchive inArchive = null;
        RandomAccessFile randomAccessFile = null;
        AddLocalGameActivity.ArchiveInStreamHolder inStreamHolder = null;
        IInStream iInStream = null;
        ISimpleInArchive simpleInArchive = null;
        try {
            try {
                // The return value is unused. The call makes sevenzipjbinding load its native
                // library, so a load failure surfaces here before any stream is opened.
                SevenZip.getSevenZipVersion();
                // Streamed 7z input goes through VolumedArchiveInStream, which gets each volume
                // through inStreamHolder. Other streamed formats use the holder's own stream,
                // which also serves as the open callback.
                if (this.isStream && fileType.equals("7z")) {
                    inStreamHolder = activity.new ArchiveInStreamHolder(password);
                    iInStream = new VolumedArchiveInStream(this.filePath, inStreamHolder);
                    // A null format makes 7-Zip detect the format itself. fileType only picks the
                    // branch here and filters error messages below.
                    inArchive = SevenZip.openInArchive(null, iInStream,
                            activity.new ArchiveOpenCallback(password));

                } else if (this.isStream) {
                    streamHolder = activity.new ArchiveStreamHolder(password);
                    iInStream = streamHolder.getStream(this.filePath);
                    inArchive = SevenZip.openInArchive(null, iInStream, streamHolder);

                } else {
                    randomAccessFile = new RandomAccessFile(this.filePath, "r");
                    iInStream = new RandomAccessFileInStream(randomAccessFile);
                    inArchive = SevenZip.openInArchive(null, iInStream,
                            activity.new ArchiveOpenCallback(password));
                }
                inArchive.getArchiveFormat();
                int itemCount = inArchive.getNumberOfItems();
                simpleInArchive = inArchive.getSimpleInterface();
                boolean hasPassword = false;
                // Without a password, the first non-folder entry tells whether the archive is encrypted
                if (TextUtils.isEmpty(password)) {
                    for (int i = 0; i < itemCount; i++) {
                        ISimpleInArchiveItem item = simpleInArchive.getArchiveItem(i);
                        if (!item.isFolder()) {
                            hasPassword = item.isEncrypted();
                            break;
                        }
                    }
                }
                // Throwing here sends an encrypted archive with no password into the same catch as
                // a real wrong password. The message is "WRONG_PASSWORD", which is exactly the
                // string matched below.
                if (hasPassword) {
                    throw new SevenZipException(ExtractOperationResult.WRONG_PASSWORD.name());
                }
                // Only a supplied password is checked. A null indices array with test mode true
                // runs through every item without writing files, and a failure arrives as a
                // SevenZipException.
                if (!TextUtils.isEmpty(password)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            AddLocalGameActivity addLocalGameActivity = ArchiveExtractRunnable.this.activity;
                            addLocalGameActivity.setLoading(addLocalGameActivity.getString(R.string.test_archive_password), true);
                        }
                    });
                    inArchive.extract(null, true, activity.new ArchiveExtractCallback(simpleInArchive, password));
                }
                // Reached only when no encrypted entry was found, or when the test pass over all
                // items threw nothing.
                activity.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        AddLocalGameActivity.showArchivePasswordDialog(ArchiveExtractRunnable.this.activity, ArchiveExtractRunnable.this.name, ArchiveExtractRunnable.this.filePath, ArchiveExtractRunnable.this.password, ArchiveExtractRunnable.this.format, ArchiveExtractRunnable.this.isStream, ArchiveExtractRunnable.this.extraFlag);
                    }
                });
                // The archive is closed before the stream it reads from. Each close has its own
                // try, so one failure does not skip the rest. The same order repeats in every exit
                // path below.
                if (inArchive != null) {
                    try {
                        inArchive.close();
                    } catch (SevenZipException e) {
                        e.printStackTraceExtended();
                    }
                }
                if (iInStream != null) {
                    try {
                        iInStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                if (simpleInArchive != null) {
                    try {
                        simpleInArchive.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                if (inStreamHolder != null) {
                    try {
                        inStreamHolder.release();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                if (streamHolder != null) {
                    try {
                        streamHolder.release();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
            } catch (SevenZipException e7) {
                e7.printStackTrace();
                e7.printStackTraceExtended();
                final String seventZipExceptionMessage = e7.getSevenZipExceptionMessage();
                // Rules for showing the password prompt: the message is WRONG_PASSWORD; or the
                // format is 7z or rar and no codec could open the file; or the cause is
                // need_password or WRONG_PASSWORD; or a password was given and the cause is
                // DATAERROR. For any other format, the codec failure falls through to the toast
                // branch.
                if ((!TextUtils.isEmpty(seventZipExceptionMessage) && (seventZipExceptionMessage.equals("WRONG_PASSWORD") || ((fileType.equals("7z") || fileType.equals("rar")) && seventZipExceptionMessage.equals("Archive file can't be opened with any of the registered codecs")))) || (e7.getCause() != null && Objects.equals(e7.getCause().getMessage(), "need_password")) || (e7.getCause() != null && Objects.equals(e7.getCause().getMessage(), "WRONG_PASSWORD")) || (!TextUtils.isEmpty(password) && e7.getCause() != null && Objects.equals(e7.getCause().getMessage(), "DATAERROR"))) {
                    activity.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            final ArchiveExtractRunnable archiveExtractRunnable = ArchiveExtractRunnable.this;
                            archiveExtractRunnable.activity.setLoading(archiveExtractRunnable.activity.getString(R.string.wait_archive_password), true);

                            // Single-element arrays let the listeners created below change shared
                            // state that the lambdas cannot reassign.
                            final String[] passwordText = {""};
                            final boolean[] isCancelled = {false};
                            final boolean[] isStopped = {false};
                            final int[] localPasswordCount = {0};
                            final int[] localTryCount = {0};
                            final int[] packTryCount = {0};
                            View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_password_edit_text, null, false);
                            TextInputLayout passwordLayout = contentView.findViewById(R.id.text_input_layout);
                            passwordLayout.setHint(R.string.input_password);
                            final EditText passwordEditText = contentView.findViewById(android.R.id.text1);
                            final TextView messageTv = contentView.findViewById(R.id.tv_msg);
                            final RelativeLayout llLoading = contentView.findViewById(R.id.rl_title);
                            final TextView progressTimerTv = contentView.findViewById(R.id.progressTimer);
                            final TextView currentTv = contentView.findViewById(R.id.progressCount);
                            final TextView totalTv = contentView.findViewById(R.id.progressTotal);
                            final LinearProgressIndicator progressBar = contentView.findViewById(R.id.progressBar);
                            final TextView progressPercentTv = contentView.findViewById(R.id.progressPercent);
                            final TextView progressPercentSignTv = contentView.findViewById(R.id.progressPercentSign);
                            final TextView logTv = contentView.findViewById(R.id.tv_count);
                            final CheckBox autoDetectCb = contentView.findViewById(R.id.cb_auto_detect_password);
                            autoDetectCb.setOnClickListener(new CheckBoxVisibilityListener(autoDetectCb, passwordEditText, llLoading, progressBar, progressPercentTv, progressPercentSignTv));
                            messageTv.setVisibility(View.GONE);
                            llLoading.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            progressPercentTv.setVisibility(View.GONE);
                            progressPercentSignTv.setVisibility(View.GONE);
                            messageTv.setText("");
                            progressTimerTv.setText("");
                            currentTv.setText("0");
                            progressBar.setProgress(0);
                            progressPercentTv.setText("0");
                            // This has to run before passwords is read on the next line.
                            SetPasswordNotebookActivity.loadPasswordFiles(activity.context);
                            int size = SetPasswordNotebookActivity.passwords.size();
                            // The try counter starts at the number of notebook entries. For
                            // example, 3 entries show "3" as the total and "(3)" in the log.
                            localTryCount[0] = size;
                            totalTv.setText("" + size);
                            logTv.setText("(" + size + ")");
                            // With an empty notebook there is nothing to try automatically, so
                            // auto-detect stays disabled.
                            if (size == 0) {
                                autoDetectCb.setEnabled(false);
                            }

                            // The buttons get null listeners here and real ones after show().
                            // getButton returns null before show(), and listeners set through the
                            // builder would dismiss the dialog on every click.
                            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, android.R.style.Theme_DeviceDefault_DayNight)).setTitle(R.string.input_password).setCancelable(false).setView(contentView).setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null).setNeutralButton(R.string.password_book, null).create();
                            dialog.show();
                            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new OpenPasswordNotebookListener(activity));
                            Button okBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            final Button cancelBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            cancelBtn.setVisibility(View.VISIBLE);
                            cancelBtn.setOnClickListener(new CountdownConfirmListener(activity, okBtn, dialog, cancelBtn, isCancelled));
                            okBtn.setVisibility(View.VISIBLE);
                            okBtn.setOnClickListener(new ArchivePasswordClickListener(activity, autoDetectCb, isCancelled, okBtn, localPasswordCount, size, localTryCount, packTryCount, progressTimerTv, isStopped, passwordEditText, currentTv, progressBar, progressPercentTv, isStream, name, filePath, format, extraFlag, dialog, passwordLayout, messageTv, cancelBtn, passwordText));
                        }
                    });
                } else {
                    // A password_ok cause counts as success and opens the same dialog as the
                    // normal path.
                    if (e7.getCause() != null && Objects.equals(e7.getCause().getMessage(), "password_ok")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override // java.lang.Runnable
                            public final void run() {
                                AddLocalGameActivity.showArchivePasswordDialog(ArchiveExtractRunnable.this.activity, ArchiveExtractRunnable.this.name, ArchiveExtractRunnable.this.filePath, ArchiveExtractRunnable.this.password, ArchiveExtractRunnable.this.format, ArchiveExtractRunnable.this.isStream, ArchiveExtractRunnable.this.extraFlag);
                            }
                        });
                    } else if (e7.getCause() == null || !Objects.equals(e7.getCause().getMessage(), "no_need_password")) {
                        if (seventZipExceptionMessage.equals("Archive file can't be opened with any of the registered codecs")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override // java.lang.Runnable
                                public final void run() {
                                    ArchiveExtractRunnable.this.activity.hideLoading(false);
                                }
                            });
                            AppUtils.showToast(activity.context, R.string.extract_error_no_registered_codecs);
                        }
                    } else {
                        // no_need_password is treated as success.
                        activity.runOnUiThread(new Runnable() {
                            @Override // java.lang.Runnable
                            public final void run() {
                                AddLocalGameActivity.showArchivePasswordDialog(ArchiveExtractRunnable.this.activity, ArchiveExtractRunnable.this.name, ArchiveExtractRunnable.this.filePath, ArchiveExtractRunnable.this.password, ArchiveExtractRunnable.this.format, ArchiveExtractRunnable.this.isStream, ArchiveExtractRunnable.this.extraFlag);
                            }
                        });
                    }
                }
                if (inArchive != null) {
                    try {
                        inArchive.close();
                    } catch (SevenZipException e9) {
                        e9.printStackTraceExtended();
                    }
                }
                if (iInStream != null) {
                    try {
                        iInStream.close();
                    } catch (IOException e10) {
                        e10.printStackTrace();
                    }
                }
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e11) {
                        e11.printStackTrace();
                    }
                }
                if (simpleInArchive != null) {
                    try {
                        simpleInArchive.close();
                    } catch (IOException e12) {
                        e12.printStackTrace();
                    }
                }
                if (inStreamHolder != null) {
                    try {
                        inStreamHolder.release();
                    } catch (IOException e13) {
                        e13.printStackTrace();
                    }
                }
                if (streamHolder != null) {
                    try {
                        streamHolder.release();
                    } catch (IOException e14) {
                        e14.printStackTrace();
                    }
                }
            } catch (IOException e15) {
                e15.printStackTrace();
                if (inArchive != null) {
                    try {
                        inArchive.close();
                    } catch (SevenZipException e16) {
                        e16.printStackTraceExtended();
                    }
                }
                if (iInStream != null) {
                    try {
                        iInStream.close();
                    } catch (IOException e17) {
                        e17.printStackTrace();
                    }
                }
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e18) {
                        e18.printStackTrace();
                    }
                }
                if (simpleInArchive != null) {
                    try {
                        simpleInArchive.close();
                    } catch (IOException e19) {
                        e19.printStackTrace();
                    }
                }
                if (inStreamHolder != null) {
                    try {
                        inStreamHolder.release();
                    } catch (IOException e20) {
                        e20.printStackTrace();
                    }
                }
                if (streamHolder != null) {
                    try {
                        streamHolder.release();
                    } catch (IOException e21) {
                        e21.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            if (inArchive != null) {
                try {
                    inArchive.close();
                } catch (SevenZipException e22) {
                    e22.printStackTraceExtended();
                }
            }
            if (iInStream != null) {
                try {
                    iInStream.close();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException iOException2) {
                    iOException2.printStackTrace();
                }
            }
            if (simpleInArchive != null) {
                try {
                    simpleInArchive.close();
                } catch (IOException iOException3) {
                    iOException3.printStackTrace();
                }
            }
            if (inStreamHolder != null) {
                try {
                    inStreamHolder.release();
                } catch (IOException iOException4) {
                    iOException4.printStackTrace();
                }
            }
            if (streamHolder != null) {
                try {
                    streamHolder.release();
                } catch (IOException iOException5) {
                    iOException5.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Argument order differs from field order: format comes before password, and isStream comes
     * after filePath.
     */
    public ArchiveExtractRunnable(AddLocalGameActivity activity, String name, String format, String password, String filePath, boolean isStream, boolean extraFlag) {
        this.activity = activity;
        this.name = name;
        this.isStream = isStream;
        this.format = format;
        this.password = password;
        this.filePath = filePath;
        this.extraFlag = extraFlag;
    }
}
