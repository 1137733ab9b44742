/*
 * Handles the buttons of the update dialogs on DialogUpdateActivity, with behaviour fixed by the
 * option given at construction. Option 1 starts the download path: it first makes sure
 * notifications are enabled, offering the notification settings screen through a nested listener
 * with option 3, and otherwise moves on to the storage permission check.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import androidx.core.app.NotificationManagerCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.common.DialogUpdateActivity;

public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final int option;
    public final DialogUpdateActivity activity;

    public UpdateDialogListener(DialogUpdateActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 0 finishes the activity; 2 also dismisses the dialog first; 3 and any other unmatched
        // value open the notification settings.
        switch (option) {
            case 0:
                activity.finish();
                break;
            case 1:
                if (!NotificationManagerCompat.from(activity.getApplicationContext()).areNotificationsEnabled()) {
                    AlertDialog notificationDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog))
                            .setTitle(R.string.permission_request).setMessage(R.string.permission_notify_rationale)
                            .setPositiveButton(R.string.allow, new UpdateDialogListener(activity, 3))
                            .setNegativeButton(R.string.deny, new DismissDialogListener()).create();
                    notificationDialog.show();
                } else {
                    StoragePermissionHelper.requestStoragePermission(activity);
                }
                break;
            case 2:
                dialog.dismiss();
                activity.finish();
                break;
            default:
                activity.installPending = true;
                Intent intent = new Intent();
                // Both the older "app_package" and "app_uid" extras and the platform's APP_PACKAGE
                // extra are set, so the settings screen can find the app whichever form it reads.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                activity.startActivity(intent);
                break;
        }
    }
}
