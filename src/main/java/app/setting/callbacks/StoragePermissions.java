/*
 * Holds the pair of storage permissions requested before opening the password notebook's file
 * picker, plus a PermissionRequest for the rationale dialog. Its proceed method asks the system
 * for both permissions with request code 11, and cancel shows a denied toast.
 */
package app.setting.callbacks;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class StoragePermissions {

    public static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final class StoragePermissionRequest implements PermissionRequest {
        /**
         * The weak reference keeps the pending request from holding the activity alive; both
         * methods do nothing once it has been collected.
         */
        public final WeakReference<SetPasswordNotebookActivity> activityRef;

        public StoragePermissionRequest(SetPasswordNotebookActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void cancel() {
            SetPasswordNotebookActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            Toast.makeText(target, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void proceed() {
            SetPasswordNotebookActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, storagePermissions, 11);
        }
    }
}
