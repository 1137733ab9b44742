/*
 * Holds the storage permission pair and a PermissionRequest bound to a SplashActivity. Its proceed
 * asks the system for both permissions with request code 16, and its cancel shows a short denial
 * toast.
 */
package app.dialog;

import android.Manifest;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.common.SplashActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class SplashPermissions {

    public static final String[] storagePermissions = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final class SplashPermissionRequest implements PermissionRequest {

        /**
         * The weak reference keeps a pending request from holding a closed activity in memory;
         * once the activity is collected, proceed and cancel return without doing anything.
         */
        public final WeakReference<SplashActivity> activityRef;

        public SplashPermissionRequest(final SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void proceed() {
            SplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, storagePermissions, 16);
        }

        @Override
        public final void cancel() {
            SplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Toast.makeText(activity, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
