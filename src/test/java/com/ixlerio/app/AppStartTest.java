package com.ixlerio.app;

import app.testing.OnMainThread;
import org.junit.Rule;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command (README): the Application from the manifest, then the launcher activity (or -Dstart.activity=...),
 * the main looper run for -Dstart.seconds (default 5, looper and wall clock) while every activity the app starts is brought up in turn;
 * prints the resumed activity and saves a PNG of its window to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Rule public OnMainThread onMainThread = new OnMainThread();
  @Test
  public void startsTheLauncherAndFollowsTheActivitiesItOpens() throws Exception {
    // The app's server stand-in, where AppConstants points (127.0.0.1:18080), unless one runs already.
    stubserver.AppServer server = null;
    try {
      server = stubserver.AppServer.start(new File("target/server-data"), 18080);
    } catch (java.net.BindException e) {
      System.out.println("App server stand-in already running on 18080");
    }
    try {
      startApp();
    } finally {
      if (server != null) {
        server.stop();
      }
    }
  }

  private void startApp() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The device's primary shared storage, present and mounted as on a phone (Robolectric starts with none).
    ShadowEnvironment.addExternalDir("primary");
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    String name = System.getProperty("start.activity", "");
    Intent intent = name.isEmpty()
        ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        : new Intent().setClassName(app, name);
    assertNotNull("no launcher activity in the manifest", intent);
    Activity current = start(intent);
    long seconds = Long.parseLong(System.getProperty("start.seconds", "5"));
    for (long ms = 0; ms < seconds * 1000; ms += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      // Work on other threads and Rx timers keeps the wall clock: let it pass too.
      Thread.sleep(100);
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next == null) {
        next = shadowOf(current).getNextStartedActivity();
      }
      if (next != null && next.getComponent() != null
          && next.getComponent().getPackageName().equals(app.getPackageName())) {
        current = start(next);
      }
    }
    // An activity that recreated itself (a theme or night-mode change) is a new instance: take the resumed one.
    for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
      current = activity;
    }
    System.out.println("Resumed activity: " + current.getClass().getName());
    View decor = current.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
        Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File png = new File("target/start-screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + png.getAbsolutePath());
  }

  @SuppressWarnings("unchecked")
  private static Activity start(Intent intent) throws ClassNotFoundException {
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
    System.out.println("Started: " + type.getName());
    return controller.get();
  }
}
