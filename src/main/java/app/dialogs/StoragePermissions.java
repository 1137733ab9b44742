/*
 * Holds the read and write external storage permissions and a permission request for
 * SetPatchGroupsActivity. Its proceed method asks the system for both permissions with request
 * code 12, and its cancel method shows a denied toast.
 */
package app.dialogs;

import android.Manifest;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.SetPatchGroupsActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/** Stores the list of storage permissions to request from the user. */
public final class StoragePermissions {
    /** The list of permissions to request */
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** Storage permission request for {@link SetPatchGroupsActivity}. */
    public static final class StoragePermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the activity be collected while the request is pending; once the
         * activity is gone, proceed and cancel do nothing.
         */
        public final WeakReference<SetPatchGroupsActivity> activityRef;

        public StoragePermissionRequest(SetPatchGroupsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void proceed() {
            SetPatchGroupsActivity activity = activityRef.get();
            if (activity == null) return;
            // The outcome is delivered to the activity's onRequestPermissionsResult with request
            // code 12.
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 12);
        }

        @Override
        public final void cancel() {
            SetPatchGroupsActivity activity = activityRef.get();
            if (activity == null) return;
            Toast.makeText(activity, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }

}
