/*
 * Splash screen that controls entry to MainActivity based on storage access. onCreate picks the
 * server host and port from the stored node index and starts a background wait task on its own
 * thread. Each onResume checks the runtime storage permissions, either starting the device id task
 * or asking for them. It also shows at most one all-files or write-access dialog per instance,
 * then arms a 2 s timer that opens MainActivity once external storage is mounted. Dialog buttons
 * go to listener classes that receive this activity and a numeric choice, which is why the
 * counters and flags are public. A separate path asks the system folder picker (request 1001) for
 * a persistable tree grant on a fixed data folder and handles the answer in onActivityResult.
 */
package com.ixlerio.app.module.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlerio.app.R;
import com.trello.rxlifecycle.components.RxActivity;

import app.config.AppConstants;

import app.dialog.DocumentTreeClickListener;
import app.dialog.ExitDialogListener;
import app.dialog.SplashDialogClickListener;
import app.dialog.SplashPermissionClickListener;
import app.dialog.SplashPermissions;
import app.dialog.SplashWaitRunnable;
import app.dialog.UuidInitTask;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.prefs.UserConfigStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import app.util.LoginPrefs;

@RuntimePermissions
public class SplashActivity extends RxActivity {

    /**
     * Holds the ButterKnife binding made in onCreate; it is released in onDestroy.
     */
    public Unbinder unbinder;
    /**
     * Set to this activity in onCreate, as is context below; both are null until then.
     */
    public SplashActivity self;
    public int launchCount = 0;
    /**
     * Counts the startSplashTimer calls that scheduled a tick, whether from onResume or from a
     * tick's retry; once it exceeds 5, the next call shows the notice dialog instead of
     * scheduling.
     */
    public int retryCount = 0;
    /**
     * Counts ticks that found external storage not mounted; once it exceeds 5, a tick shows the
     * unmounted-storage dialog instead of retrying.
     */
    public int spareCounter = 0;
    public boolean active = true;
    /**
     * Set once an all-files or write-access dialog has been shown, so later resumes of this
     * instance don't open another copy.
     */
    public boolean dialogShown = false;
    /** Rounds of SplashWaitRunnable's 3 s wait. */
    public int waitCount = 0;
    /** Start tasks done: the device id (UuidInitTask) and the answered storage rationale. */
    public int finishedTasks = 0;
    public android.content.Context context;
    /** Read by the dialog listeners and never changed. */
    public static int placeholder = 0;

    /**
     * Returns true as soon as one of the app's persisted grants, compared as a URI string, equals
     * the tree URI built from the fixed external-storage document id; an empty grant list gives
     * false. The match is exact, so a grant on a parent or child folder doesn't count.
     */
    public final boolean hasPersistedUriPermission(String path) {
        boolean found = false;
        List<UriPermission> uriPermissionList = getApplicationContext().getContentResolver().getPersistedUriPermissions();
        for (UriPermission uriPermission : uriPermissionList) {
            String uri = uriPermission.getUri().toString();
            String uri2 = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents",
                    "primary:Android/data/com.tencent.mobileqq").toString();
            found = uri.equals(uri2);
            if (found) break;
        }
        return found;
    }

    /**
     * Without a persisted grant, opens the system folder picker preset to the fixed folder under
     * request 1001, and the answer arrives in onActivityResult; with a grant, goes straight to
     * MainActivity. EXTRA_INITIAL_URI is read from API 26, matching the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void requestTreeAccess() {
        String path = "primary:Android/data/com.tencent.mobileqq";
        if (!hasPersistedUriPermission(path)) {

            try {
                Uri uri;
                DocumentFile document;
                String authority = "com.android.externalstorage.documents";
                Uri sdCardUri = DocumentsContract.buildTreeDocumentUri(
                        authority,
                        path);

                // DocumentFile wraps the built tree URI; its getUri gives the document URI the
                // picker opens at.
                document = DocumentFile.fromTreeUri(getApplicationContext(), sdCardUri);
                uri = document.getUri();

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // The flags ask for a persistable, prefix-wide read and write grant; the grant is
                // kept across restarts only after takePersistableUriPermission on the result.
                intent.setFlags(
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                // Optionally, specify a URI for the directory that should be opened in
                // the system file picker when it loads.
                startActivityForResult(intent, 1001);
            } catch (Exception e) {
            }
        } else {
            openMainActivity();
        }
    }

    /**
     * Acts only on request 1001. On RESULT_OK it persists read and write access to the chosen
     * tree. Otherwise it moves on when the stored opt-out flag is set or a grant already exists,
     * and else shows a non-cancelable dialog whose allow, deny and next-time buttons go to the
     * listeners.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {

                Uri uri = resultData.getData();
                // A success result with no data URI throws here, before any grant is taken.
                Objects.requireNonNull(uri);
                uri.getPath();
                getContentResolver().takePersistableUriPermission(resultData.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                // Opt-out flag from LoginPrefs; false when it was never stored.
                boolean qkQq = LoginPrefs.getBoolean("DO_NOT_USE_QQ", false);
                String path = "primary:Android/data/com.tencent.mobileqq";

                if (qkQq || this.hasPersistedUriPermission(path)) {
                    openMainActivity();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                            .setTitle(getString(R.string.permission_request))
                            .setMessage(getString(R.string.permission_storage_rationale_6, getString(R.string.app_name), getString(R.string.allow), getString(R.string.deny)))
                            .setPositiveButton(R.string.allow, new SplashDialogClickListener(this, 2))
                            .setNegativeButton(R.string.deny, new SplashDialogClickListener(this, 3))
                            .setNeutralButton(R.string.next_time, new ExitDialogListener(this))
                            .setCancelable(false)
                            .show();
                }
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window w = getWindow();
        // A translucent status bar lets the splash layout draw beneath it.
        w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//状态栏沉浸
        setContentView(R.layout.activity_splash);
        self = this;
        context = this;
        unbinder = ButterKnife.bind(this);
        // One stored node index selects host, port and path from parallel arrays, so it must be in
        // range for all three or the lookup throws ArrayIndexOutOfBoundsException.
        AppConstants.host = AppConstants.hosts[UserConfigStore.getInstance(getApplicationContext()).getServerNodeId()];
        AppConstants.port = AppConstants.ports[UserConfigStore.getInstance(getApplicationContext()).getServerNodeId()];
        String path = AppConstants.paths[UserConfigStore.getInstance(getApplicationContext()).getServerNodeId()];

        // The wait task runs on its own thread so onCreate returns without blocking the UI thread.
        new Thread(new SplashWaitRunnable(this)).start();
    }


    /**
     * Runs on every return to the foreground, including after each system permission dialog
     * closes. So the permission check, the device id task and the timer all start again each time.
     */
    @Override
    public final void onResume() {
        super.onResume();

        String[] permissions = SplashPermissions.storagePermissions;
        // With storage granted, the device id task starts. Without it, the rationale dialog
        // appears only when the system says one should be shown; otherwise the system request goes
        // out directly with code 16.
        if (PermissionUtils.hasSelfPermissions(this, permissions)) {
            new Thread(new UuidInitTask(this)).start();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(SplashActivity.this, permissions)) {
                SplashPermissions.SplashPermissionRequest request = new SplashPermissions.SplashPermissionRequest(this);
                new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                        .setTitle(R.string.permission_request)
                        .setMessage(R.string.permission_storage_rationale_general)
                        .setPositiveButton(R.string.allow, new SplashPermissionClickListener(this, request, 0))
                        .setNegativeButton(R.string.deny, new SplashPermissionClickListener(this, request, 1))
                        .setCancelable(false)
                        .show();
            } else {
                ActivityCompat.requestPermissions(SplashActivity.this, permissions, 16);
            }
        }

        if (!dialogShown) {
            // SDK_INT above Q means API 30 and up, where all-files access is a separate special
            // permission reported by isExternalStorageManager.
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                if (!Environment.isExternalStorageManager()) {
                    try {
                        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                                .setTitle(getString(R.string.permission_request))
                                .setMessage(getString(R.string.permission_storage_rationale_4, android.os.Build.VERSION.RELEASE, getString(R.string.allow)))
                                .setPositiveButton(R.string.allow, new SplashDialogClickListener(this, 4))
                                .setNegativeButton(R.string.deny, new SplashDialogClickListener(this, 5))
                                .setCancelable(false)
                                .show();
                        dialogShown = true;
                    } catch (Exception e) {
                        // If building or showing the first dialog throws, a second one with the
                        // same text is shown, its buttons carrying choices 6 and 7 instead of 4
                        // and 5.
                        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                                .setTitle(getString(R.string.permission_request))
                                .setMessage(getString(R.string.permission_storage_rationale_4, android.os.Build.VERSION.RELEASE, getString(R.string.allow)))
                                .setPositiveButton(R.string.allow, new SplashDialogClickListener(this, 6))
                                .setNegativeButton(R.string.deny, new SplashDialogClickListener(this, 7))
                                .setCancelable(false)
                                .show();
                        dialogShown = true;
                    }
                }
            } else {
                // If there is no permission to read or write to primary storage
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                            .setTitle(getString(R.string.permission_request))
                            .setMessage(getString(R.string.permission_storage_rationale_5, android.os.Build.VERSION.RELEASE, getString(R.string.ok)))
                            .setPositiveButton(R.string.ok, new SplashDialogClickListener(this, 8))
                            .setNegativeButton(R.string.cancel, new SplashDialogClickListener(this, 9))
                            .setCancelable(false)
                            .show();
                    dialogShown = true;
                }
            }
        }
        // The timer is armed on every resume, whatever the dialogs above show, so each resume also
        // adds to retryCount.
        startSplashTimer();
    }

    /**
     * finish takes the splash off the back stack, so pressing back in MainActivity doesn't return
     * here.
     */
    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Shows the folder-grant dialog only when no persisted grant exists, and does nothing
     * otherwise. Allow hands the fixed path to DocumentTreeClickListener, deny goes to choice 10,
     * and next time dismisses the dialog and opens MainActivity.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void showQqDataDialog() {
        String path = "primary:Android/data/com.tencent.mobileqq";
        boolean hasPersistedUriPermission = hasPersistedUriPermission(path);
        if (!hasPersistedUriPermission) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                    .setTitle(getString(R.string.permission_request))
                    .setMessage(getString(R.string.permission_storage_rationale_7, getString(R.string.app_name), getString(R.string.allow), getString(R.string.deny), path.replace("primary:", "")))
                    .setPositiveButton(R.string.allow, new DocumentTreeClickListener(0, this, path))
                    .setNegativeButton(R.string.deny, new SplashDialogClickListener(this, 10))
                    .setNeutralButton(R.string.next_time, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openMainActivity();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Trace from a fresh instance with storage unmounted. Calls one to six see retryCount 0 to 5
     * and each schedules a tick; every tick raises spareCounter, reaching 1 to 6, and calls again.
     * The seventh call then sees retryCount 6 and shows the notice dialog with choices 0 and 1.
     */
    public final void startSplashTimer() {
        if (retryCount > 5) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                    .setTitle(getString(R.string.notice_title))
                    .setMessage(getString(R.string.permission_storage_rationale_9, getString(R.string.ok)))
                    .setPositiveButton(R.string.ok, new SplashDialogClickListener(this, 0))
                    .setNegativeButton(R.string.try_again, new SplashDialogClickListener(this, 1))
                    .setCancelable(false)
                    .show();
        } else {
            // bindToLifecycle drops a tick still pending when the activity reaches the lifecycle
            // end matching the subscribe point (pause when armed from onResume). observeOn runs
            // the callback on the main thread, where dialogs and startActivity are allowed.
            Observable.timer(2000, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {//延迟两秒跳转
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    openMainActivity();
                } else {
                    if (spareCounter > 5) {
                        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                                .setTitle(getString(R.string.notice_title))
                                .setMessage(getString(R.string.permission_storage_rationale_8, getString(R.string.ok)))
                                .setPositiveButton(R.string.ok, new SplashDialogClickListener(this, 11))
                                .setNegativeButton(R.string.cancel, new SplashDialogClickListener(this, 12))
                                .setCancelable(false)
                                .show();
                    } else {
                        ++spareCounter;
                        startSplashTimer();
                    }
                }
            });
            // Counted right after subscribing and before the tick fires, so a retry started from
            // the tick sees the raised value.
            ++retryCount;
        }
    }

    /**
     * 16 is the storage request of onResume and SplashPermissionRequest, 100 the write request of
     * the older releases' dialog (SplashDialogClickListener 8). A grant needs nothing here: the
     * resume that follows the system dialog starts the device id task and the timer.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode == 16 || requestCode == 100) && !PermissionUtils.verifyPermissions(grantResults)) {
            // No rationale after a denial means the user chose not to be asked again, so a
            // separate toast covers that case.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                Toast.makeText(this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unbind clears the bound views; a second unbind throws, so it must run only once per
        // binding.
        unbinder.unbind();
        active = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Zero animations turn off the transition played as the splash pauses, for example when
        // MainActivity opens.
        overridePendingTransition(0, 0);
    }
}
