package com.ixlerio.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import app.testing.OnMainThread;
import app.util.DeviceId;
import app.util.LoginPrefs;

import com.ixlerio.app.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The splash: the device id, and the storage dialogs and permission answers. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
  private static final String REJECTED = "6024a02ea5577bcb6442a70d0bfa791935839db3";
  @Rule public OnMainThread onMainThread = new OnMainThread();

  @Before
  public void storageMounted() {
    ShadowEnvironment.addExternalDir("primary");
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
  }

  @Test
  public void theRejectedDeviceIdIsReplacedInTheFileAndThePrefs() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    File file = DeviceId.getDeviceFile(RuntimeEnvironment.getApplication());
    Files.write(file.toPath(), REJECTED.getBytes(StandardCharsets.UTF_8));
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("DEVICE_UUID", REJECTED).commit();
    ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
    OnMainThread.waitFor(() -> controller.get().finishedTasks > 0, 100, Duration.ofMillis(10));
    String id = LoginPrefs.getString("DEVICE_UUID", null);
    assertTrue(id, id.matches("[0-9a-f]{40}"));
    assertNotEquals(REJECTED, id);
    assertEquals(id, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    controller.pause().stop().destroy();
  }

  @Test
  public void withoutAllFilesAccessAllowOpensItsSettingsAndADenialIsTold() {
    Application app = RuntimeEnvironment.getApplication();
    AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
        app.getPackageName(), AppOpsManager.MODE_IGNORED);
    ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
    SplashActivity splash = controller.get();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals(splash.getString(R.string.permission_storage_rationale_4, android.os.Build.VERSION.RELEASE,
        splash.getString(R.string.allow)),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    Intent settings;
    do {
      settings = shadowOf(splash).getNextStartedActivity();
      // (after the storage permission request)
    } while (!Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(settings.getAction()));
    assertEquals("package:" + splash.getPackageName(), settings.getDataString());

    splash.onRequestPermissionsResult(16, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals(splash.getString(R.string.permission_storage_never_ask_again), ShadowToast.getTextOfLatestToast());
    controller.pause().stop().destroy();
  }
}
