/*
 * Handles the choice made in the password notebook's import/export menu. The clipboard choice
 * joins the text of every clip item, shows it in a preview dialog and, on confirmation, passes it
 * to ClipboardLinesClickListener. The file choice opens the activity's file picker once storage
 * permissions are granted; otherwise it either explains the request in a rationale dialog backed
 * by StoragePermissionRequest or asks the system directly. The export choice calls
 * writePasswordFile(true), and any other index does nothing.
 */
package app.setting.callbacks;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import app.dialog.PermissionDialogListener;
import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;
import app.util.ClipboardUtil;
import app.util.ToastPoster;

import java.util.List;

import permissions.dispatcher.PermissionUtils;

public final class ClipboardMenuClickListener implements DialogInterface.OnClickListener {

    public final SetPasswordNotebookActivity activity;

    public ClipboardMenuClickListener(SetPasswordNotebookActivity activity) {
        this.activity = activity;
    }

    // Item 0 imports from the clipboard, 1 imports from a file, 2 exports.
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SetPasswordNotebookActivity setPasswordNotebookActivity = activity;
        // Indexes 1 and 2 both load the permission array, but only index 1 checks it; indexes
        // above 2 fall through and return.
        if (i != 0) {
            String[] strArr = StoragePermissions.storagePermissions;
            if (i != 1) {
                if (i == 2) {
                    List<String> list = SetPasswordNotebookActivity.passwords;
                    setPasswordNotebookActivity.writePasswordFile(true);
                    return;
                }
                return;
            }
            List<String> list2 = SetPasswordNotebookActivity.passwords;
            setPasswordNotebookActivity.getClass();
            // Three-way flow: with permissions granted, go straight to the picker; if the system
            // says a rationale is due, a dialog lets the user allow or deny first; otherwise the
            // system prompt appears at once.
            if (PermissionUtils.hasSelfPermissions(setPasswordNotebookActivity, strArr)) {
                setPasswordNotebookActivity.openFilePicker();
                return;
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(setPasswordNotebookActivity, strArr)) {
                StoragePermissions.StoragePermissionRequest storagePermissionRequest = new StoragePermissions.StoragePermissionRequest(setPasswordNotebookActivity);
                new AlertDialog.Builder(new ContextThemeWrapper(setPasswordNotebookActivity, android.R.style.Theme_DeviceDefault_Dialog)).setMessage(R.string.permission_storage_rationale_13).setPositiveButton(R.string.allow, new PermissionDialogListener(storagePermissionRequest, 18)).setNegativeButton(R.string.deny, new PermissionDialogListener(storagePermissionRequest, 19)).show();
                return;
            } else {
                // Request code 11 is the same one StoragePermissionRequest.proceed uses, so both
                // request paths report their result under one code.
                ActivityCompat.requestPermissions(setPasswordNotebookActivity, strArr, 11);
                return;
            }
        }
        Context context = setPasswordNotebookActivity.activity;
        StringBuilder sb = new StringBuilder();
        // The clipboard service is fetched lazily and cached in a static field, so later calls
        // reuse it.
        if (ClipboardUtil.clipboardManager == null) {
            ClipboardUtil.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        if (ClipboardUtil.clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = ClipboardUtil.clipboardManager.getPrimaryClip();
            int itemCount = primaryClip.getItemCount();
            // Items are concatenated with no separator, so a clip holding "ab" and "cd" becomes
            // "abcd".
            for (int i2 = 0; i2 < itemCount; i2++) {
                sb.append(primaryClip.getItemAt(i2).coerceToText(context));
            }
        }
        final String clip = sb.toString();
        // isEmpty covers both the no-primary-clip case and clips whose text is empty; a toast then
        // replaces the preview.
        if (TextUtils.isEmpty(clip)) {
            ToastPoster.showShortToastRes(R.string.clipboard_empty);
            return;
        }
        // The whole clipboard text is shown as the message so the user sees what will be imported;
        // cancel has no listener, so the dialog just closes.
        AlertDialog.Builder negativeButton = new AlertDialog.Builder(new ContextThemeWrapper(setPasswordNotebookActivity.activity, android.R.style.Theme_DeviceDefault_DayNight)).setTitle(R.string.clipboard_content).setMessage(clip).setPositiveButton(com.ixlerio.im.R.string.ok, new ClipboardLinesClickListener(setPasswordNotebookActivity, clip)).setNegativeButton(R.string.cancel, null);
        negativeButton.show();
    }
}
