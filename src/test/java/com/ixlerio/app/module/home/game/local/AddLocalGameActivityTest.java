package com.ixlerio.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixlerio.app.R;

import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.objectbox.Box;

import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IOutCreateArchive7z;
import net.sf.sevenzipjbinding.IOutCreateCallback;
import net.sf.sevenzipjbinding.IOutItem7z;
import net.sf.sevenzipjbinding.ISequentialInStream;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.impl.OutItemFactory;
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream;
import net.sf.sevenzipjbinding.util.ByteArrayStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.runtime.BoxStoreHolder;
import app.testing.OnMainThread;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddLocalGameActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public OnMainThread onMainThread = new OnMainThread();

    private static final String[] NAMES = {"index.html", "ixlerio.json", "js/rpg_core.js"};
    private static final String[] FILES = {"<html></html>",
            "{\"title\":\"Test\",\"version\":\"1.0\",\"author\":\"Me\",\"orientation\":1,\"language\":[{\"en\":\"English\"}]}",
            "Utils.RPGMAKER_VERSION = \"1.6.2\";"};

    private Box<LocalGameEntity> box;

    @Before
    public void setUp() {
        box = BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class);
        box.removeAll();
    }

    private File makeGameFolder(File dir) throws Exception {
        for (int i = 0; i < NAMES.length; i++) {
            File f = new File(dir, NAMES[i]);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), FILES[i].getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    /** Bound views debounce clicks until the main looper runs again. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForConfig(AddLocalGameActivity a) throws InterruptedException {
        OnMainThread.waitFor(() -> a.layout_loading_indicator2.getVisibility() == View.GONE && "1.0".contentEquals(a.et_version.getText()), 300, Duration.ofMillis(50));
    }

    private static void assertStoredTestGame(LocalGameEntity e, String folder) {
        assertEquals("Test", e.getGameName());
        assertEquals("1.0", e.getGameVersion());
        assertEquals("Me", e.getGameAuthor());
        assertEquals(1, e.getGameEngine());
        assertEquals("1.6.2", e.getGameEngineVersionName());
        assertEquals(1, e.getGameType());
        assertEquals(new File(folder).getAbsolutePath(), new File(e.getGamePath()).getAbsolutePath());
    }

    @Test
    public void addsGameFromFolderWithItsConfig() throws Exception {
        File game = makeGameFolder(tmp.newFolder("game"));
        AddLocalGameActivity a = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        a.loadLocalFolder(new File(game, "index.html").getPath());
        waitForConfig(a);
        click(a.btn_submit);
        List<LocalGameEntity> all = box.getAll();
        assertEquals(1, all.size());
        assertStoredTestGame(all.get(0), game.getPath());
        assertTrue(a.isFinishing());
    }

    @Test
    public void configWithAnInputControlEntryWithoutProfileStillLoads() throws Exception {
        File game = makeGameFolder(tmp.newFolder("game"));
        Files.write(new File(game, "ixlerio.json").toPath(),
                FILES[1].replace("}]}", "}],\"input_controls\":[{\"title\":\"Pad\"}]}").getBytes(StandardCharsets.UTF_8));
        AddLocalGameActivity a = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        a.loadLocalFolder(new File(game, "index.html").getPath());
        waitForConfig(a);
        assertEquals("Test", a.et_name.getText().toString());
        assertNotNull(a.languageValues);
    }

    @Test
    public void editingKeepsTheId() throws Exception {
        File game = makeGameFolder(tmp.newFolder("game"));
        AddLocalGameActivity first = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        first.loadLocalFolder(new File(game, "index.html").getPath());
        waitForConfig(first);
        click(first.btn_submit);
        LocalGameEntity stored = box.getAll().get(0);

        Intent intent = new Intent().putExtra("extra_local_game_bean", stored);
        AddLocalGameActivity a = Robolectric.buildActivity(AddLocalGameActivity.class, intent).setup().get();
        assertEquals("Test", a.et_name.getText().toString());
        a.et_name.setText("Renamed");
        click(a.btn_submit);
        List<LocalGameEntity> all = box.getAll();
        assertEquals(1, all.size());
        assertEquals(stored.getId(), all.get(0).getId());
        assertEquals("Renamed", all.get(0).getGameName());
        assertEquals("1.6.2", all.get(0).getGameEngineVersionName());
    }

    private static AlertDialog waitForDialog(Dialog previous, boolean passwordPrompt) throws InterruptedException {
        OnMainThread.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != previous && d.isShowing() && (d.findViewById(android.R.id.text1) != null) == passwordPrompt;
        }, 300, Duration.ofMillis(50));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Archive → probe → (password prompt: a wrong typed password asks again, then the notebook is
     * tried) → confirm → extract → OK → the folder is loaded → save.
     */
    private void extractAndSave(File archive, boolean encrypted, File out) throws Exception {
        AddLocalGameActivity a = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        a.onFileSelected(archive.getPath());
        Dialog previous = null;
        if (encrypted) {
            AlertDialog prompt = waitForDialog(null, true);
            ((EditText) prompt.findViewById(android.R.id.text1)).setText("wrong");
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            prompt = waitForDialog(prompt, true);
            SetPasswordNotebookActivity.passwords.add("secret");
            ((CheckBox) prompt.findViewById(R.id.cb_auto_detect_password)).setChecked(true);
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            previous = prompt;
        }
        waitForDialog(previous, false).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        OnMainThread.waitFor(() -> a.extractSucceeded && a.stopButton.getVisibility() == View.VISIBLE, 300, Duration.ofMillis(50));
        a.stopButton.performClick();
        waitForConfig(a);
        click(a.btn_submit);
        List<LocalGameEntity> all = box.getAll();
        assertEquals(1, all.size());
        assertStoredTestGame(all.get(0), out.getPath());
        assertTrue(new File(out, "js/rpg_core.js").isFile());
    }

    @Test
    public void addsGameFromZip() throws Exception {
        File zip = new File(tmp.getRoot(), "game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < NAMES.length; i++) {
                out.putNextEntry(new ZipEntry(NAMES[i]));
                out.write(FILES[i].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        extractAndSave(zip, false, new File(tmp.getRoot(), "game"));
    }

    @Test
    public void addsGameFromPasswordProtected7z() throws Exception {
        File archive = new File(tmp.getRoot(), "game.7z");
        write7z(archive, new Create7zCallback.WithPassword("secret"));
        SetPasswordNotebookActivity.passwords.clear();
        SetPasswordNotebookActivity.passwords.add("nope");
        extractAndSave(archive, true, new File(tmp.getRoot(), "game"));
    }

    /** A 7z split into game.7z.001/.002: the second volume is picked, both are read. */
    @Test
    public void addsGameFromMultiVolume7z() throws Exception {
        File whole = new File(tmp.getRoot(), "whole.7z");
        write7z(whole, new Create7zCallback());
        byte[] bytes = Files.readAllBytes(whole.toPath());
        int half = bytes.length / 2;
        Files.write(new File(tmp.getRoot(), "game.7z.001").toPath(), java.util.Arrays.copyOfRange(bytes, 0, half));
        Files.write(new File(tmp.getRoot(), "game.7z.002").toPath(), java.util.Arrays.copyOfRange(bytes, half, bytes.length));
        extractAndSave(new File(tmp.getRoot(), "game.7z.002"), false, new File(tmp.getRoot(), "game"));
    }

    /** A URL game: page title, engine from js/rmmz_core.js, config and cover from the server. */
    @Test
    public void addsUrlGame() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String[][] routes = {{"/", "text/html", "<html><head><title>Web Game</title></head></html>"},
                {"/ixlerio.json", "application/json", "{\"version\":\"2.0\",\"orientation\":1}"},
                {"/js/rmmz_core.js", "application/javascript", "Utils.RPGMAKER_VERSION = \"1.8.0\";"},
                {"/data/System.json", "application/json", "{\"title1Name\":\"Castle\"}"}};
        for (String[] r : routes) {
            server.createContext(r[0], ex -> {
                boolean hit = ex.getRequestURI().getPath().equals(r[0]);
                byte[] body = r[2].getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", r[1]);
                ex.sendResponseHeaders(hit ? 200 : 404, hit ? body.length : -1);
                try (OutputStream os = ex.getResponseBody()) {
                    if (hit) os.write(body);
                }
            });
        }
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Intent intent = new Intent().putExtra("EXTRA_GAME_URL", url);
            AddLocalGameActivity a = Robolectric.buildActivity(AddLocalGameActivity.class, intent).setup().get();
            OnMainThread.waitFor(() -> a.engineIndex == 2 && "Web Game".contentEquals(a.et_name.getText())
                    && a.layout_loading_indicator2.getVisibility() == View.GONE && "2.0".contentEquals(a.et_version.getText())
                    && a.coverPath.endsWith("Castle.png"), 300, Duration.ofMillis(50));
            click(a.btn_submit);
            LocalGameEntity e = box.getAll().get(0);
            assertEquals(2, e.getGameType());
            assertEquals(url, e.getGamePath());
            assertEquals("Web Game", e.getGameName());
            assertEquals("1.8.0", e.getGameEngineVersionName());
            assertEquals(url + "img/titles1/Castle.png", e.getGameCover());
        } finally {
            server.stop(0);
        }
    }

    /** A language file beside the game is imported into language/ (a .bin one is moved) and names the game. */
    @Test
    public void importsLanguageFileAndRenamesGame() throws Exception {
        File game = makeGameFolder(tmp.newFolder("game"));
        File bin = new File(game, "Deutsch.bin");
        Files.write(bin.toPath(), "{\"Test\":\"Prüfung\"}".getBytes(StandardCharsets.UTF_8));
        AddLocalGameActivity a = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        a.loadLocalFolder(new File(game, "index.html").getPath());
        waitForConfig(a);
        click(a.iv_language_search);
        OnMainThread.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 300, Duration.ofMillis(50));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        OnMainThread.waitFor(() -> "Prüfung".contentEquals(a.et_name.getText()), 300, Duration.ofMillis(50));
        assertTrue(new File(game, "language/Deutsch.json").isFile());
        assertTrue(!bin.exists());
        assertEquals("Deutsch", a.languageValues[a.languageIndex]);
    }

    /** Confirming the import dialog again with nothing checked goes back to the original language. */
    @Test
    public void importingNothingAfterAnImportSelectsTheOriginalLanguage() throws Exception {
        File game = makeGameFolder(tmp.newFolder("game"));
        File lang = new File(game, "Deutsch.json");
        Files.write(lang.toPath(), "{\"Test\":\"Prüfung\"}".getBytes(StandardCharsets.UTF_8));
        AddLocalGameActivity a = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        a.loadLocalFolder(new File(game, "index.html").getPath());
        waitForConfig(a);
        new LanguageImportListener(a, new boolean[]{true}, new File[]{lang}).onClick(null, 0);
        new LanguageImportListener(a, new boolean[]{false}, new File[]{lang}).onClick(null, 0);
        assertEquals(1, a.languageValues.length);
        assertEquals(0, a.languageIndex);
    }

    /** The archive is gone when extraction starts: the progress dialog shows the failure. */
    @Test
    public void extractingAMissingArchiveReportsTheFailure() throws Exception {
        File zip = new File(tmp.getRoot(), "game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(NAMES[0]));
            out.write(FILES[0].getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        AddLocalGameActivity a = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        a.onFileSelected(zip.getPath());
        AlertDialog confirm = waitForDialog(null, false);
        assertTrue(zip.delete());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        OnMainThread.waitFor(() -> a.extractFailed && a.stopButton.getVisibility() == View.VISIBLE, 300, Duration.ofMillis(50));
    }

    /** A 7z of the test game (entries encrypted when the callback gives a password). */
    private static void write7z(File file, Create7zCallback callback) throws Exception {
        SevenZip.initSevenZipFromPlatformJAR();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            IOutCreateArchive7z out = SevenZip.openOutArchive7z();
            out.createArchive(new RandomAccessFileOutStream(raf), NAMES.length, callback);
            out.close();
        }
    }

    private static class Create7zCallback implements IOutCreateCallback<IOutItem7z> {
        static final class WithPassword extends Create7zCallback implements ICryptoGetTextPassword {
            final String password;

            WithPassword(String password) {
                this.password = password;
            }

            @Override
            public String cryptoGetTextPassword() {
                return password;
            }
        }

        @Override
        public void setOperationResult(boolean ok) {
        }

        @Override
        public void setTotal(long total) {
        }

        @Override
        public void setCompleted(long complete) {
        }

        @Override
        public IOutItem7z getItemInformation(int index, OutItemFactory<IOutItem7z> factory) {
            IOutItem7z item = factory.createOutItem();
            item.setDataSize((long) FILES[index].getBytes(StandardCharsets.UTF_8).length);
            item.setPropertyPath(NAMES[index]);
            return item;
        }

        @Override
        public ISequentialInStream getStream(int index) {
            return new ByteArrayStream(FILES[index].getBytes(StandardCharsets.UTF_8), true);
        }
    }
}
