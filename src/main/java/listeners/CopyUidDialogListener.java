package listeners;

import android.content.DialogInterface;

import app.util.ClipboardUtil;

import com.ixlerio.app.module.user.UserSettingActivity;

/**
 * "Copy" on the uid dialog: puts the signed-in user's uid on the clipboard.
 */
public final class CopyUidDialogListener implements DialogInterface.OnClickListener {
    public final UserSettingActivity activity;

    public CopyUidDialogListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardUtil.copyText(activity, String.valueOf(activity.loginBean.uid));
    }
}
