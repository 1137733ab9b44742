package com.ixlerio.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import app.runtime.AppUpdater;
import app.runtime.UpdateCheckTask;
import app.testing.OnMainThread;
import com.ixlerio.app.application.service.DownloadHttpService;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The update job: check on the server stand-in, the update dialog, the download, its checks and the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
  @Rule public OnMainThread onMainThread = new OnMainThread();

  @Test
  public void newerVersionIsOfferedDownloadedCheckedAndOpenedInTheInstaller() throws Exception {
    File data = Files.createTempDirectory("update-server").toFile();
    new File(data, "versions").mkdirs();
    Files.write(new File(data, "versions/99999-9.9.apk").toPath(), "new version".getBytes());
    stubserver.AppServer server = stubserver.AppServer.start(data, 18080);
    try {
      Application app = RuntimeEnvironment.getApplication();
      new UpdateCheckTask(new AppUpdater(app)).run();
      Intent offer = waitFor(() -> shadowOf(app).getNextStartedActivity());
      assertEquals(DialogUpdateActivity.class.getName(), offer.getComponent().getClassName());
      JSONObject json = new JSONObject(offer.getStringExtra("jsonString"));
      assertEquals("9.9", json.getString("n"));

      shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      DialogUpdateActivity dialogActivity = Robolectric.buildActivity(DialogUpdateActivity.class, offer).setup().get();
      AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      Intent download = shadowOf(dialogActivity).getNextStartedService();
      assertEquals(DownloadHttpService.class.getName(), download.getComponent().getClassName());
      assertTrue(dialogActivity.isFinishing());

      File saveDir = new File(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())
          ? android.os.Environment.getExternalStorageDirectory() : app.getFilesDir(), "download");
      Robolectric.buildService(DownloadHttpService.class, download).create().startCommand(0, 1);
      Intent installer = waitFor(() -> shadowOf(app).getNextStartedActivity());
      assertEquals(Intent.ACTION_VIEW, installer.getAction());
      assertEquals("application/vnd.android.package-archive", installer.getType());
      assertEquals("new version", new String(Files.readAllBytes(new File(saveDir, "IxleRio-9.9.apk").toPath())));

      // A file that doesn't match the offered hash opens the error notice instead of the installer.
      download.putExtra("hash", "00");
      Robolectric.buildService(DownloadHttpService.class, download).create().startCommand(0, 2);
      Intent notice = waitFor(() -> shadowOf(app).getNextStartedActivity());
      assertEquals(DialogUpdateActivity.class.getName(), notice.getComponent().getClassName());
      assertTrue(notice.getBooleanExtra("isErrorDialog", false));
    } finally {
      server.stop();
    }
  }

  @Test
  public void aManualCheckWithoutTheServerSaysItFailed() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    AppUpdater updater = new AppUpdater(app);
    updater.manualCheck = true;
    new UpdateCheckTask(updater).run();
    String toast = waitFor(ShadowToast::getTextOfLatestToast);
    assertTrue(toast, toast.startsWith(app.getString(com.ixlerio.app.R.string.update_result_fail)));
  }

  @Test
  public void aRestartWithoutItsIntentStopsInsteadOfCrashing() {
    DownloadHttpService service = Robolectric.buildService(DownloadHttpService.class).create().get();
    assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
  }

  private static <T> T waitFor(Supplier<T> next) throws InterruptedException {
    for (int i = 0; i < 500; i++) {
      T value = next.get();
      if (value != null) {
        return value;
      }
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    assertNotNull("timed out", null);
    return null;
  }
}
