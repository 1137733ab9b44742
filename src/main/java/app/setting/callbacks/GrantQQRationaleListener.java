/*
 * Starts the storage permission request once the rationale dialog's OK is pressed, using the same
 * API-level split as action 3 of GrantQQClickListener. Levels 30 to 32 call requestQqPermission
 * and 33 to 36 call requestQqPermissionFallback. Any other level, for example 29 or 37, requests
 * nothing.
 */
package app.setting.callbacks;

import android.content.DialogInterface;
import android.os.Build;

import com.ixlerio.app.module.setting.GrantQQActivity;

/**
 * 存储权限说明对话框的确定按钮回调：按系统版本选择权限申请方式。
 */
public final class GrantQQRationaleListener implements DialogInterface.OnClickListener {

    public final GrantQQActivity activity;

    public GrantQQRationaleListener(GrantQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk == 30) {
            activity.requestQqPermission();
        } else if (sdk == 31 || sdk == 32) {
            if (sdk >= 26) {
                activity.requestQqPermission();
            }
        } else if (sdk == 33) {
            activity.requestQqPermissionFallback();
        } else if (sdk == 34 || sdk == 35 || sdk == 36) {
            activity.requestQqPermissionFallback();
        }
    }
}
