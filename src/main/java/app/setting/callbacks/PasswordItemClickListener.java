/*
 * Handles the action menu for one password entry: index 0 copies the entry's text to the clipboard
 * and confirms with a toast, and index 1 opens a removal confirmation whose remove button is a
 * RemovePasswordClickListener for the same list position.
 */
package app.setting.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;
import app.util.ClipboardUtil;
import app.util.ToastPoster;

import java.util.List;

public final class PasswordItemClickListener implements DialogInterface.OnClickListener {

    public final SetPasswordNotebookActivity activity;
    public final String name;
    public final int position;

    /**
     * position is the entry's index in the shared password list and is passed unchanged to the
     * removal handler.
     */
    public PasswordItemClickListener(SetPasswordNotebookActivity activity, String name, int position) {
        this.activity = activity;
        this.name = name;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SetPasswordNotebookActivity setPasswordNotebookActivity = activity;
        if (i == 0) {
            Context context = setPasswordNotebookActivity.activity;
            String content = name;
            ClipboardUtil.copyText(context, content);
            // The copied text is inserted into the x_copied message, so the toast shows the
            // entry's own text.
            ToastPoster.showShortToast(setPasswordNotebookActivity.getString(R.string.x_copied, content));
        } else if (i == 1) {
            List<String> list = SetPasswordNotebookActivity.passwords;
            setPasswordNotebookActivity.getClass();
            AlertDialog.Builder title = new AlertDialog.Builder(new ContextThemeWrapper(setPasswordNotebookActivity.activity, android.R.style.Theme_DeviceDefault_DayNight)).setTitle(R.string.notice_title);
            // The entry is removed only if the user confirms; cancel just dismisses the prompt.
            title.setMessage(R.string.remove_password_msg).setPositiveButton(R.string.remove, new RemovePasswordClickListener(setPasswordNotebookActivity, position)).setNegativeButton(R.string.cancel, new CancelClickListener2()).show();
        }
    }
}
