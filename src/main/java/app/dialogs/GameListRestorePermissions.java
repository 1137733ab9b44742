package app.dialogs;

import android.Manifest;
import android.widget.Toast;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/** Storage permissions of the local game list (restore from a file), request code 7. */
public final class GameListRestorePermissions {
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** A granted code 7 opens the restore picker again; a denial is told to the user. */
    public static void onRequestPermissionsResult(HomeLocalGameFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode != 7) return;
        if (PermissionUtils.verifyPermissions(grantResults)) {
            new LocalGameFilePickerListener(fragment).onClick(null, 0);
        } else {
            Toast.makeText(fragment.getContext(), R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }

    /** Storage permission request for {@link HomeLocalGameFragment}. */
    public static final class StoragePermissionRequest implements PermissionRequest {
        public final WeakReference<HomeLocalGameFragment> fragmentRef;

        public StoragePermissionRequest(HomeLocalGameFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void proceed() {
            HomeLocalGameFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(STORAGE_PERMISSIONS, 7);
        }

        @Override
        public final void cancel() {
            HomeLocalGameFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            Toast.makeText(fragment.getContext(), R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
