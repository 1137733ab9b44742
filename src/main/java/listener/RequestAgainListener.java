package listener;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * "OK" on the storage rationale: asks for the storage permission again, with the same request code
 * 4 that the activity answers in onRequestPermissionsResult.
 */
public final class RequestAgainListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public RequestAgainListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
    }
}
