/*
 * Keeps no state and ignores the which argument, so one instance can serve any dialog or button.
 */
package app.setting.callbacks;

import android.content.DialogInterface;

/**
 * 通用对话框按钮回调：只关闭对话框。
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
