package permission;

import android.Manifest;

import com.ixlerio.app.module.home.HomePageFragment;

import java.lang.ref.WeakReference;

/** Permissions the QR scan of the home page needs: storage and camera. */
public final class StorageCameraPermissions {
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /** Asked after the rationale dialog; 8 is the code HomePageFragment checks for the result. */
    public static final class PermissionRequest implements permissions.dispatcher.PermissionRequest {
        public final WeakReference<HomePageFragment> fragmentRef;

        public PermissionRequest(HomePageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            HomePageFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(PERMISSIONS, 8);
        }

        @Override
        public void cancel() {
        }
    }
}
