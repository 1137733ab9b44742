package listeners;

import android.content.DialogInterface;

import app.util.ClipboardUtil;
import app.util.LoginPrefs;

import com.ixlerio.app.module.user.UserSettingActivity;

/**
 * "Copy" on the username dialog: puts the stored username, as the dialog shows it, on the
 * clipboard.
 */
public final class CopyUsernameDialogListener implements DialogInterface.OnClickListener {
    public final UserSettingActivity activity;

    public CopyUsernameDialogListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardUtil.copyText(activity, LoginPrefs.getString("login_username", ""));
    }
}
