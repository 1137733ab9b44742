package app.dialogs;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.SetFontsActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * Permission glue for SetFontsActivity: the storage permissions the font picker needs, and the
 * request behind its rationale dialog (request code 10, as in SetFontsActivity.onRequestPermissionsResult).
 */
public final class FontsStoragePermissions {
    public static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private FontsStoragePermissions() {
    }

    public static final class FontsStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<SetFontsActivity> weakTarget;

        public FontsStoragePermissionRequest(SetFontsActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SetFontsActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 10);
        }

        @Override
        public void cancel() {
            SetFontsActivity target = weakTarget.get();
            if (target == null) return;
            Toast.makeText(target, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
