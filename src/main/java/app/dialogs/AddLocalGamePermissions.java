/*
 * Turns storage permission requests and their results on the add-local-game screen into one of
 * four picker actions on AddLocalGameActivity. Request codes 0 to 3 each have their own permission
 * array and their own PermissionRequest class. When proceed() is called on one of these classes,
 * it asks the system for that array under that code. onPermissionResult takes the code back with
 * the grant results. If every permission was granted it calls the matching pick method; otherwise
 * it shows one of two denial messages. The request objects hold the activity weakly, so they act
 * only while it still exists.
 */
package app.dialogs;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class AddLocalGamePermissions {
    /**
     * All four arrays hold the same two storage permissions, one array per request code. The
     * rationale check in onPermissionResult and the request in proceed() each use the array for
     * their own code.
     */
    public static final String[] storagePermissionsCode0 = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String[] storagePermissionsCode1 = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String[] storagePermissionsCode2 = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String[] storagePermissionsCode3 = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * The four cases differ only in which pick method runs on success. A request code outside 0 to
     * 3 reaches default and does nothing.
     */
    public static void onPermissionResult(@NonNull AddLocalGameActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0 : {
                // verifyPermissions is true only when every entry in grantResults is granted. An
                // empty array, as from a cancelled request, counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickCoverImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissionsCode0)) {
                    target.showStorageNeverAskAgain();
                    break;
                } else {
                    target.showStorageDenied();
                    break;
                }
                break;
            }
            case 1 : {
                // Code 1 makes the same checks as code 0, but on success it opens the icon picker.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickIconImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissionsCode1)) {
                    target.showStorageNeverAskAgain();
                    break;
                } else {
                    target.showStorageDenied();
                    break;
                }
                break;
            }
            case 2 : {
                // Code 2 makes the same checks, but on success it picks the game's main file.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickGameMainFile();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissionsCode2)) {
                    target.showStorageNeverAskAgain();
                    break;
                } else {
                    target.showStorageDenied();
                    break;
                }
                break;
            }
            case 3 : {
                // Code 3 makes the same checks, but on success it picks the save directory.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickSaveDirectory();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissionsCode3)) {
                    target.showStorageNeverAskAgain();
                    break;
                } else {
                    target.showStorageDenied();
                    break;
                }
                break;
            }
            default : {
                break;
            }
        }
    }

    /**
     * Request object for code 0. proceed() issues the real system request, and cancel() is treated
     * like a plain denial.
     */
    public static final class PermissionRequestCode0 implements PermissionRequest {
        /**
         * Weak, so a pending request does not keep the activity alive. Once the reference is
         * cleared, proceed() and cancel() both return without acting.
         */
        public final WeakReference<AddLocalGameActivity> weakTarget;

        public PermissionRequestCode0(AddLocalGameActivity target) {
            this.weakTarget = new WeakReference<AddLocalGameActivity>(target);
        }

        @Override
        public void proceed() {
            AddLocalGameActivity target = weakTarget.get();
            if (target == null) return;
            // Code 0 here must match case 0 above so that the result reaches pickCoverImage.
            ActivityCompat.requestPermissions(target, storagePermissionsCode0, 0);
        }

        @Override
        public void cancel() {
            AddLocalGameActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling always shows the ordinary denial message, never the never-ask-again one.
            target.showStorageDenied();
        }
    }

    /**
     * Same as the code 0 request, but it asks under code 1, which leads to pickIconImage.
     */
    public static final class PermissionRequestCode1 implements PermissionRequest {
        public final WeakReference<AddLocalGameActivity> weakTarget;

        public PermissionRequestCode1(AddLocalGameActivity target) {
            this.weakTarget = new WeakReference<AddLocalGameActivity>(target);
        }

        @Override
        public void proceed() {
            AddLocalGameActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, storagePermissionsCode1, 1);
        }

        @Override
        public void cancel() {
            AddLocalGameActivity target = weakTarget.get();
            if (target == null) return;
            target.showStorageDenied();
        }
    }

    /**
     * Same pattern under code 3, which leads to pickSaveDirectory when all permissions are
     * granted.
     */
    public static final class PermissionRequestCode3 implements PermissionRequest {
        public final WeakReference<AddLocalGameActivity> weakTarget;

        public PermissionRequestCode3(AddLocalGameActivity target) {
            this.weakTarget = new WeakReference<AddLocalGameActivity>(target);
        }

        @Override
        public void proceed() {
            AddLocalGameActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, storagePermissionsCode3, 3);
        }

        @Override
        public void cancel() {
            AddLocalGameActivity target = weakTarget.get();
            if (target == null) return;
            target.showStorageDenied();
        }
    }

    /**
     * Same pattern under code 2, which leads to pickGameMainFile when all permissions are granted.
     */
    public static final class PermissionRequestCode2 implements PermissionRequest {
        public final WeakReference<AddLocalGameActivity> weakTarget;

        public PermissionRequestCode2(AddLocalGameActivity target) {
            this.weakTarget = new WeakReference<AddLocalGameActivity>(target);
        }

        @Override
        public void proceed() {
            AddLocalGameActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, storagePermissionsCode2, 2);
        }

        @Override
        public void cancel() {
            AddLocalGameActivity target = weakTarget.get();
            if (target == null) return;
            target.showStorageDenied();
        }
    }
}
