/*
 * Storage permission pair for AddPatchActivity, plus a PermissionRequest for it. proceed() asks
 * the system for both permissions under request code 4, and cancel() shows a short storage-denied
 * toast.
 */
package app.dialogs;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddPatchActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class StoragePermissionHolder {
    public static final String[] storagePermissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public static final class StoragePermissionDeniedRequest implements PermissionRequest {
        /**
         * Weak, so a pending request does not keep AddPatchActivity alive. Once it has been
         * collected, proceed() and cancel() both return without doing anything.
         */
        public final WeakReference<AddPatchActivity> activityRef;

        public StoragePermissionDeniedRequest(AddPatchActivity activity) {
            activityRef = new WeakReference<AddPatchActivity>(activity);
        }

        @Override
        public void proceed() {
            AddPatchActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Code 4 identifies this request when its result returns to the activity.
            ActivityCompat.requestPermissions(activity, storagePermissions, 4);
        }

        @Override
        public void cancel() {
            AddPatchActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
