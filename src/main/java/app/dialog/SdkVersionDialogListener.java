/*
 * Picks the storage-access step by exact API level when its dialog button is pressed. Levels 30,
 * 31 and 32 ask for document-tree access through requestTreeAccess, 33 and 34 show the data
 * dialog, and any other level does nothing.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Build;

import com.ixlerio.app.module.common.SplashActivity;

public final class SdkVersionDialogListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    public SdkVersionDialogListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion == 30) {
            int dialogShowed = SplashActivity.placeholder;
            activity.requestTreeAccess();
        } else if ((sdkVersion == 31) || (sdkVersion == 32)) {
            int dialogShowed = SplashActivity.placeholder;
            // Levels 31 and 32 always pass this test, so they take the same path as 30.
            if (sdkVersion >= 26) {
                activity.requestTreeAccess();
            }
        } else if (sdkVersion == 33) {
            int dialogShowed = SplashActivity.placeholder;
            activity.showQqDataDialog();
        } else if (sdkVersion == 34) {
            int dialogShowed = SplashActivity.placeholder;
            activity.showQqDataDialog();
        }
    }
}
