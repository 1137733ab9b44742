package app.dialogs;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;

import java.io.RandomAccessFile;
import java.util.ArrayList;

import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.impl.VolumedArchiveInStream;

import app.util.TimeFormatter;

/**
 * OK button of the archive password dialog. With auto-detect off it retries the archive with the
 * typed password. With auto-detect on it tests every password of the notebook on a worker thread,
 * showing the progress, until one opens the archive or Cancel is pressed.
 */
public final class ArchivePasswordClickListener implements View.OnClickListener {
    public final AddLocalGameActivity activity;
    public final CheckBox autoDetect;
    public final boolean[] cancelled;
    public final Button okButton;
    public final int[] tried;
    public final int total;
    public final int[] remaining;
    public final int[] seconds;
    public final TextView timerText;
    public final boolean[] stopped;
    public final EditText passwordEdit;
    public final TextView currentText;
    public final LinearProgressIndicator progressBar;
    public final TextView percentText;
    public final boolean isStream;
    public final String name;
    public final String filePath;
    public final String format;
    public final boolean extraFlag;
    public final AlertDialog dialog;
    public final TextInputLayout passwordLayout;
    public final TextView messageText;
    public final Button cancelButton;
    public final String[] found;

    public ArchivePasswordClickListener(AddLocalGameActivity activity, CheckBox autoDetect, boolean[] cancelled, Button okButton,
                                        int[] tried, int total, int[] remaining, int[] seconds, TextView timerText,
                                        boolean[] stopped, EditText passwordEdit, TextView currentText,
                                        LinearProgressIndicator progressBar, TextView percentText, boolean isStream, String name,
                                        String filePath, String format, boolean extraFlag, AlertDialog dialog,
                                        TextInputLayout passwordLayout, TextView messageText, Button cancelButton, String[] found) {
        this.activity = activity;
        this.autoDetect = autoDetect;
        this.cancelled = cancelled;
        this.okButton = okButton;
        this.tried = tried;
        this.total = total;
        this.remaining = remaining;
        this.seconds = seconds;
        this.timerText = timerText;
        this.stopped = stopped;
        this.passwordEdit = passwordEdit;
        this.currentText = currentText;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.isStream = isStream;
        this.name = name;
        this.filePath = filePath;
        this.format = format;
        this.extraFlag = extraFlag;
        this.dialog = dialog;
        this.passwordLayout = passwordLayout;
        this.messageText = messageText;
        this.cancelButton = cancelButton;
        this.found = found;
    }

    @Override
    public void onClick(View view) {
        if (!autoDetect.isChecked()) {
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                passwordLayout.setError(activity.getString(R.string.input_password));
                return;
            }
            dialog.dismiss();
            SetPasswordNotebookActivity.addRecentPassword(activity, password);
            AddLocalGameActivity.startExtractThread(activity, name, filePath, password, format, isStream, extraFlag);
            return;
        }
        cancelled[0] = false;
        stopped[0] = false;
        tried[0] = 0;
        seconds[0] = 0;
        okButton.setVisibility(View.INVISIBLE);
        messageText.setVisibility(View.GONE);
        final ArrayList<String> passwords = new ArrayList<>(SetPasswordNotebookActivity.passwords);
        final long start = System.currentTimeMillis();
        new Thread(() -> {
            String match = null;
            for (String password : passwords) {
                if (cancelled[0]) break;
                tried[0]++;
                remaining[0] = total - tried[0];
                seconds[0] = (int) ((System.currentTimeMillis() - start) / 1000);
                activity.runOnUiThread(this::showProgress);
                if (opens(password)) {
                    match = password;
                    break;
                }
            }
            stopped[0] = true;
            found[0] = match;
            activity.runOnUiThread(this::finish);
        }).start();
    }

    final void showProgress() {
        currentText.setText("" + tried[0]);
        int percent = total > 0 ? tried[0] * 100 / total : 0;
        progressBar.setProgress(percent);
        percentText.setText("" + percent);
        timerText.setText(TimeFormatter.formatDuration(seconds[0], false));
    }

    final void finish() {
        if (found[0] != null) {
            dialog.dismiss();
            SetPasswordNotebookActivity.addRecentPassword(activity, found[0]);
            AddLocalGameActivity.startExtractThread(activity, name, filePath, found[0], format, isStream, extraFlag);
        } else if (cancelled[0]) {
            dialog.dismiss();
            activity.hideLoading(false);
        } else {
            messageText.setText(R.string.no_password_matched);
            messageText.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
        }
    }

    /** Test-extracts the archive with one password; the test callback answers through exceptions. */
    final boolean opens(String password) {
        IInArchive archive = null;
        IInStream stream = null;
        AddLocalGameActivity.ArchiveStreamHolder holder = null;
        try {
            if (isStream && format.equals("7z")) {
                holder = activity.new ArchiveInStreamHolder(password);
                stream = new VolumedArchiveInStream(filePath, holder);
                archive = SevenZip.openInArchive(null, stream, activity.new ArchiveOpenCallback(password));
            } else if (isStream) {
                holder = activity.new ArchiveStreamHolder(password);
                stream = holder.getStream(filePath);
                archive = SevenZip.openInArchive(null, stream, holder);
            } else {
                stream = new RandomAccessFileInStream(new RandomAccessFile(filePath, "r"));
                archive = SevenZip.openInArchive(null, stream, activity.new ArchiveOpenCallback(password));
            }
            archive.extract(null, true, activity.new ArchiveExtractCallback(archive.getSimpleInterface(), password));
            return true;
        } catch (SevenZipException e) {
            Throwable cause = e.getCause();
            String message = cause != null ? cause.getMessage() : e.getMessage();
            return "password_ok".equals(message) || "no_need_password".equals(message);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (archive != null) archive.close();
                if (stream != null) stream.close();
                if (holder != null) holder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
