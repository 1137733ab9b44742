/*
 * Shared dialog button callback for the GrantQQActivity flow; the action code given at
 * construction picks the step. Codes 0, 2, 5 and any unlisted value only call
 * showGrantedOrFinish(0). Code 1 stores false under DO_NOT_USE_QQ and opens the storage permission
 * dialog, while codes 4 and 6 store true and finish. Code 3 starts the storage permission request,
 * either directly by API level or after a rationale dialog.
 */
package app.setting.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;

import app.util.HarmonyDetector;
import app.util.LoginPrefs;

import com.ixlerio.app.module.setting.GrantQQActivity;
import com.ixlerio.im.R;

/**
 * QQ 授权页各对话框按钮的通用点击回调，按构造时传入的 action 分派处理。
 */
public final class GrantQQClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; any value outside 0 to 6 behaves like 0.
     */
    public final int action;
    public final GrantQQActivity activity;

    public GrantQQClickListener(GrantQQActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                activity.showGrantedOrFinish(0);
                break;
            case 1:
                LoginPrefs.putBoolean("DO_NOT_USE_QQ", false);
                activity.showStoragePermissionDialog();
                break;
            case 2:
                activity.showGrantedOrFinish(0);
                break;
            // The first branch is taken only when HarmonyDetector reports no match and Build.BRAND
            // differs, ignoring case, from the checked brand. Its API-level split is the same as
            // in GrantQQRationaleListener.
            case 3:
                // 鸿蒙或华为设备先弹出存储权限说明对话框，其余按系统版本申请权限
                if (!HarmonyDetector.isHarmonyOs() && !Build.BRAND.equalsIgnoreCase("huawei")) {
                    int sdk = Build.VERSION.SDK_INT;
                    // API levels 30 to 32 call requestQqPermission, levels 33 to 36 call
                    // requestQqPermissionFallback, and any other level, for example 29, requests
                    // nothing.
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
                } else {
                    // The rationale dialog cannot be cancelled, so its OK button, handled by
                    // GrantQQRationaleListener, is the only way forward. Its message is formatted
                    // with the next_time and deny labels as its two arguments.
                    new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppTheme))
                            .setTitle(activity.getString(com.ixlerio.app.R.string.permission_request))
                            .setMessage(activity.getString(com.ixlerio.app.R.string.permission_storage_rationale_8,
                                    activity.getString(com.ixlerio.app.R.string.next_time),
                                    activity.getString(com.ixlerio.app.R.string.deny)))
                            .setPositiveButton(R.string.ok, new GrantQQRationaleListener(activity))
                            .setCancelable(false)
                            .show();
                }
                break;
            // Codes 4 and 6 run identical steps: dismiss, save the opt-out flag, then finish.
            case 4:
                // 标记不使用 QQ
                dialog.dismiss();
                LoginPrefs.putBoolean("DO_NOT_USE_QQ", true);
                activity.showGrantedOrFinish(0);
                break;
            case 5:
                activity.showGrantedOrFinish(0);
                break;
            case 6:
                // 标记不使用 QQ
                dialog.dismiss();
                LoginPrefs.putBoolean("DO_NOT_USE_QQ", true);
                activity.showGrantedOrFinish(0);
                break;
            default:
                activity.showGrantedOrFinish(0);
                break;
        }
    }
}
