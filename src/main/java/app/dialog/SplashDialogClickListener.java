/*
 * Dispatches every button of the splash screen's dialogs on an actionId fixed at construction. The
 * actions open the main screen, restart the storage wait thread, or choose a storage-access route
 * by device and API level. Others record an opt-out in LoginPrefs, or send the user to system
 * settings or the runtime prompt for all-files or external storage access. Cases 4 to 9 clear
 * SplashActivity.dialogShown first, so the activity can show a dialog again after this one.
 */
package app.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.ContextThemeWrapper;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.module.common.SplashActivity;
import com.ixlerio.im.R;

import app.util.HarmonyDetector;
import app.util.LoginPrefs;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;
    private final int actionId;

    public SplashDialogClickListener(final SplashActivity activity, final int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (actionId) {
            case 0: {
                int dialogShowed = SplashActivity.placeholder;
                activity.openMainActivity();
                break;
            }
            case 1: {
                // Resets retryCount and reruns onResume on the activity, then starts a new
                // SplashWaitRunnable thread. That thread polls every 3 seconds and shows the
                // timeout notice again if the wait runs out.
                activity.retryCount = 0;
                activity.onResume();
                new Thread(new SplashWaitRunnable(activity)).start();
                break;
            }
            case 2: {
                int dialogShowed = SplashActivity.placeholder;

                // Harmony
                final boolean harmony = HarmonyDetector.isHarmonyOs();
                // When HarmonyDetector reports true or the brand matches, the user first sees an
                // explanation dialog. Its OK button hands off to SdkVersionDialogListener, which
                // repeats the API-level choice below, and because the dialog is not cancelable, OK
                // is the only way out.
                if (harmony || Build.BRAND.equalsIgnoreCase("huawei")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog));
                    builder.setTitle(activity.getString(com.ixlerio.app.R.string.permission_request))
                            .setMessage(activity.getString(com.ixlerio.app.R.string.permission_storage_rationale_8, activity.getString(com.ixlerio.app.R.string.next_time), activity.getString(com.ixlerio.app.R.string.deny)))
                            .setPositiveButton(R.string.ok, new SdkVersionDialogListener(activity))
                            .setCancelable(false);
                    builder.show();
                    break;
                }

                // Without that detour the API level is checked here directly. Levels 30 to 32
                // request tree access, 33 and 34 show the data dialog, and other levels do nothing
                // more.
                final int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion == 30) {
                    activity.requestTreeAccess();
                    break;
                }
                if ((sdkVersion == 31) || (sdkVersion == 32)) {
                    if (sdkVersion >= 26) {
                        activity.requestTreeAccess();
                    }
                    break;
                }
                if (sdkVersion == 33) {
                    activity.showQqDataDialog();
                    break;
                }
                if (sdkVersion == 34) {
                    activity.showQqDataDialog();
                    break;
                }
                break;
            }
            case 3: {
                // Case 3 and the default case act the same way: dismiss, store the opt-out flag in
                // LoginPrefs, then open the main screen.
                int dialogShowed = SplashActivity.placeholder;
                dialog.dismiss();
                LoginPrefs.putBoolean("DO_NOT_USE_QQ", true);
                activity.openMainActivity();
                break;
            }
            case 4: {
                // Cases 4 to 9 all reset activity.dialogShown before acting.
                activity.dialogShown = false;
                // The URI given to the constructor is replaced by setData below, so the settings
                // screen opens for package:<this app's package name> as read at runtime.
                Uri uri = Uri.parse("package:com.ixlerio.app");
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s", activity.getApplicationContext().getPackageName())));
                // ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION exists from API 30 and shows the
                // all-files access switch for this one app.
                activity.startActivity(intent);
                break;
            }
            // Cases 5, 7 and 9 only clear the flag and dismiss.
            case 5: {
                activity.dialogShown = false;
                dialog.dismiss();
                break;
            }
            case 6: {
                activity.dialogShown = false;
                Intent intent = new Intent();
                // Unlike case 4, no package URI is given, so the system shows its list of apps
                // with all-files access.
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                activity.startActivity(intent);
                break;
            }
            case 7: {
                activity.dialogShown = false;
                dialog.dismiss();
                break;
            }
            case 8: {
                activity.dialogShown = false;
                // Request code 100 identifies this result in the activity's
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                break;
            }
            case 9: {
                activity.dialogShown = false;
                dialog.dismiss();
                break;
            }
            // Any actionId above 9 lands here.
            default: {
                int dialogShowed = SplashActivity.placeholder;
                dialog.dismiss();
                LoginPrefs.putBoolean("DO_NOT_USE_QQ", true);
                activity.openMainActivity();
                break;
            }
        }
    }
}
