/*
 * Asks for storage read and write access before an update download. With both granted it starts
 * the download at once. When the platform says a rationale should be shown, a dialog explains it
 * and its buttons drive a StoragePermissionRequest; otherwise the system prompt is raised
 * directly. Both routes request with code 5.
 */
package app.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.common.DialogUpdateActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class StoragePermissionHelper {
    /**
     * Both permissions must be held for the check to pass, and the same array is requested on both
     * routes.
     */
    public static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void requestStoragePermission(@NonNull DialogUpdateActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.startDownload();
        } else {
            // 检查权限的状态
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                StoragePermissionRequest request = new StoragePermissionRequest(activity);
                // Allow is wired to option 0, which runs proceed and raises the system prompt;
                // deny is wired to option 1, which runs cancel and shows a denial toast.
                AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog))
                        .setMessage(R.string.permission_storage_rationale_2)
                        .setPositiveButton(R.string.allow, new PermissionDialogListener(request, 0))
                        .setNegativeButton(R.string.deny, new PermissionDialogListener(request, 1))
                        .create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 5);
            }
        }
    }

    public static final class StoragePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so the pending dialog does not keep the activity alive; if it has been
         * collected, proceed and cancel do nothing.
         */
        public final WeakReference<DialogUpdateActivity> activityRef;

        public StoragePermissionRequest(DialogUpdateActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            DialogUpdateActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            ActivityCompat.requestPermissions(activity, StoragePermissionHelper.STORAGE_PERMISSIONS, 5);
        }

        @Override
        public void cancel() {
            DialogUpdateActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            Toast.makeText(activity, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
