/*
 * Storage permission pair for SetVirtualGamepadActivity, plus a PermissionRequest for it.
 * proceed() asks the system for both permissions under request code 14, and cancel() shows a short
 * storage-denied toast.
 */
package app.dialogs;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.SetVirtualGamepadActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class SetVirtualGamepadPermissions {
    public static final String[] storagePermissions = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final class SetVirtualGamepadStorageDeniedRequest implements PermissionRequest {
        /**
         * Weak, so a pending request does not keep the activity alive. Once the reference is
         * cleared, proceed() and cancel() both return without acting.
         */
        public final WeakReference<SetVirtualGamepadActivity> weakTarget;

        public SetVirtualGamepadStorageDeniedRequest(SetVirtualGamepadActivity target) {
            this.weakTarget = new WeakReference<SetVirtualGamepadActivity>(target);
        }

        @Override
        public void proceed() {
            SetVirtualGamepadActivity target = weakTarget.get();
            if (target == null) return;
            // The result comes back to the activity under code 14, so its result handling must
            // check for that code.
            ActivityCompat.requestPermissions(target, storagePermissions, 14);
        }

        @Override
        public void cancel() {
            SetVirtualGamepadActivity target = weakTarget.get();
            if (target == null) return;
            Toast.makeText(target, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
