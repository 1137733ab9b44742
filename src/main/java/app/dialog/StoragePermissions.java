/*
 * Mirrors the splash permission request for MainActivity. proceed asks for read and write external
 * storage with request code 9, and cancel shows a short denial toast. Both do nothing once the
 * activity has been collected.
 */
package app.dialog;

import android.Manifest;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.common.MainActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class StoragePermissions {
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final class MainActivityPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so the request does not keep MainActivity alive; get() returns null after
         * collection, which is why each method checks before acting.
         */
        public final WeakReference<MainActivity> activityRef;

        public MainActivityPermissionRequest(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void proceed() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, storagePermissions, 9);
        }

        @Override
        public final void cancel() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
