package com.ixlerio.app.application;

import static org.junit.Assert.assertTrue;

import app.config.AppConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebSettings;

import stubserver.AppServer;

/**
 * The crash catcher the Application installs for every thread (CrashHandler): the crash is written to a log file and
 * CrashLogUploader sends it to the app's server; the answer (CrashLogAction, on the main looper) removes the log.
 * LooperGuard's main-looper branch can't be reached here: Robolectric's Looper.loop() keeps a main-thread exception
 * for the test instead of throwing it on.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCatchingTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aCrashOnAnyThreadIsLoggedAndUploaded() throws Exception {
        // The device's WebView, whose version the report carries.
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15) Chrome/120.0.6099.43 Mobile");
        AppServer server = AppServer.start(temp.newFolder("data"), 0);
        String setting = AppConstants.BASE_URL;
        AppConstants.BASE_URL = server.baseUrl;
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("worker broke");
            });
            worker.start();
            worker.join();
            File crashes = new File(server.dataDir, "crash");
            waitFor(() -> crashes.list() != null && crashes.list().length == 1);
            File logs = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "crashlog");
            // The upload's answer (CrashLogAction) removes the sent log.
            waitFor(() -> logs.list().length == 0);

            File[] stored = crashes.listFiles();
            String log = new String(Files.readAllBytes(stored[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(log, log.startsWith("worker broke\njava.lang.IllegalStateException: worker broke"));
        } finally {
            AppConstants.BASE_URL = setting;
            server.stop();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
