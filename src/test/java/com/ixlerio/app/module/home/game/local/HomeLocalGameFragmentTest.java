package com.ixlerio.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.game.local.GamePlayerBridgeActivity;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import org.robolectric.RuntimeEnvironment;
import stubserver.AppServer;
import android.widget.PopupWindow;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import org.json.JSONObject;
import com.ixlerio.app.R;

import app.dialogs.BackupLocalGameListListener;
import app.dialogs.DownloadSaveClickListener;
import app.dialogs.InvalidGameDialogListener;
import app.dialogs.LocalGameMenuListener;
import app.state.GlobalState;
import app.dialogs.RestoreGameListSelectionListener;
import app.runtime.BoxStoreHolder;
import app.testing.OnMainThread;
import io.objectbox.Box;

@RunWith(RobolectricTestRunner.class)
public class HomeLocalGameFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public OnMainThread onMainThread = new OnMainThread();

    private Box<LocalGameEntity> box;
    private AppCompatActivity activity;
    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() {
        box = BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class);
        box.removeAll();
        GlobalState.localGame = null;
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = host.get();
    }

    /** A type-1 game; with index.html in its folder unless invalid. */
    private LocalGameEntity game(String name, int timestamp, boolean valid) throws Exception {
        File dir = tmp.newFolder(name);
        if (valid) Files.write(new File(dir, "index.html").toPath(), "<html></html>".getBytes());
        LocalGameEntity e = new Gson().fromJson("{\"gameType\":1,\"gameOrientation\":1,\"gameVersion\":\"1.0\"}", LocalGameEntity.class);
        e.setGameName(name);
        e.setTimestamp(timestamp);
        return new Gson().fromJson(new Gson().toJson(e).replace("}", ",\"gamePath\":" + new Gson().toJson(dir.getPath()) + "}"), LocalGameEntity.class);
    }

    private HomeLocalGameFragment open() throws Exception {
        HomeLocalGameFragment fragment = new HomeLocalGameFragment();
        fragment.userVisible = true;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        OnMainThread.waitFor(() -> fragment.games.size() == fragment.filteredCount, 200, Duration.ofMillis(50));
        return fragment;
    }


    private static List<String> names(HomeLocalGameFragment f) {
        List<String> names = new ArrayList<>();
        for (LocalGameEntity e : f.games) names.add(e.getGameName());
        return names;
    }

    private static void clickLatest(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsStoredGamesNewestFirstAndFilters() throws Exception {
        box.put(game("Alpha", 1, true));
        box.put(game("Beta", 3, true));
        box.put(game("Alphonse", 2, true));
        HomeLocalGameFragment f = open();
        assertEquals(List.of("Beta", "Alphonse", "Alpha"), names(f));
        assertEquals("3", f.tv_counter.getText().toString());

        f.et_filter.setText("ALPH");
        OnMainThread.waitFor(() -> f.games.size() == 2, 200, Duration.ofMillis(50));
        assertEquals(List.of("Alphonse", "Alpha"), names(f));
        assertEquals("3 / 2", f.tv_counter.getText().toString());

        f.tv_clear_filter.performClick();
        OnMainThread.waitFor(() -> f.games.size() == 3, 200, Duration.ofMillis(50));
    }

    @Test
    public void longPressStartsTheBridgePlayerWithTheGame() throws Exception {
        box.put(game("Alpha", 1, true));
        HomeLocalGameFragment f = open();
        RecyclerView list = f.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performLongClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GamePlayerBridgeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Alpha", ((LocalGameEntity) intent.getSerializableExtra("extra_local_game_bean")).getGameName());
    }

    @Test
    public void launchedGameRowShowsItsNewDataOnReturn() throws Exception {
        box.put(game("Alpha", 1, true));
        HomeLocalGameFragment f = open();
        RecyclerView list = f.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        LocalGameEntity played = box.getAll().get(0);
        played.setGameName("Alpha 2");
        GlobalState.localGame = played;
        GlobalState.launched = true;
        host.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Alpha 2", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void longPressPlaysAPackedGameFromItsArchive() throws Exception {
        File aop = new File(tmp.getRoot(), "Star Voyage.aop");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(aop))) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("<html></html>".getBytes());
            zip.putNextEntry(new ZipEntry("js/main.js"));
            zip.write("start()".getBytes());
        }
        box.put(new Gson().fromJson("{\"gameType\":3,\"gameOrientation\":2,\"gameName\":\"Star Voyage\",\"gamePath\":" + new Gson().toJson(aop.getPath()) + "}", LocalGameEntity.class));
        RecyclerView list = open().mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performLongClick();
        ActivityController<GamePlayerWebViewActivity> player = Robolectric.buildActivity(GamePlayerWebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        WebView web = player.get().webView;
        assertEquals(GamePlayerWebViewActivity.AOP_BASE + "index.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceResponse js = client.shouldInterceptRequest(web, request(GamePlayerWebViewActivity.AOP_BASE + "js/main.js"));
        assertEquals("text/javascript", js.getMimeType());
        assertEquals("start()", new String(js.getData().readAllBytes()));
        assertEquals("text/html", client.shouldInterceptRequest(web, request(GamePlayerWebViewActivity.AOP_BASE + "index.html")).getMimeType());
        assertNull(client.shouldInterceptRequest(web, request(GamePlayerWebViewActivity.AOP_BASE + "img/none.png")).getData());
        player.destroy();
    }

    /** A page request for url (only its url is read). */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse(url));
    }

    @Test
    public void deleteRemovesTheEntry() throws Exception {
        box.put(game("Alpha", 1, true));
        box.put(game("Beta", 2, true));
        HomeLocalGameFragment f = open();
        HomeLocalGameFragment.showDeleteDialog(f, 0);
        clickLatest(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("Alpha"), names(f));
        assertEquals(1, box.count());
        assertEquals("Alpha", box.getAll().get(0).getGameName());
    }

    @Test
    public void backupThenRestoreSkipsDuplicatesAndBringsBackRemovedGames() throws Exception {
        box.put(game("Alpha", 1, true));
        box.put(game("Beta", 2, true));
        HomeLocalGameFragment f = open();
        new BackupLocalGameListListener(f).onClick(null, 0);
        File[] backups = new File(android.os.Environment.getExternalStorageDirectory(), "IxleRio").listFiles((d, n) -> n.endsWith(".json"));
        assertEquals(1, backups.length);

        new RestoreGameListSelectionListener(f).onSelectedFilePaths(new String[]{backups[0].getPath()});
        assertEquals(2, box.count());

        box.removeAll();
        f.games.clear();
        new RestoreGameListSelectionListener(f).onSelectedFilePaths(new String[]{backups[0].getPath()});
        clickLatest(AlertDialog.BUTTON_POSITIVE);
        OnMainThread.waitFor(() -> f.games.size() == 2, 200, Duration.ofMillis(50));
        assertEquals(List.of("Beta", "Alpha"), names(f));
        assertEquals(2, box.count());
    }

    @Test
    public void invalidGamesAreFoundAndRemoved() throws Exception {
        box.put(game("Alpha", 1, true));
        box.put(game("Gone", 2, false));
        HomeLocalGameFragment f = open();
        new InvalidGameDialogListener(f).onClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        clickLatest(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("Alpha"), names(f));
        assertEquals(1, box.count());
        assertEquals("Alpha", box.getAll().get(0).getGameName());
    }

    @Test
    public void scanWithNoInvalidGamesShowsTheDialog() throws Exception {
        box.put(game("Alpha", 1, true));
        HomeLocalGameFragment f = open();
        new InvalidGameDialogListener(f).onClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedSaveDownloadKeepsTheLocalSaves() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean index = ex.getRequestURI().getPath().equals("/save");
            byte[] body = "file1.rpgsave".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(index ? 200 : 404, index ? body.length : -1);
            try (OutputStream os = ex.getResponseBody()) {
                if (index) os.write(body);
            }
        });
        server.start();
        try {
            HomeLocalGameFragment f = open();
            File save = new File(tmp.newFolder("save"), "file1.rpgsave");
            Files.write(save.toPath(), "old".getBytes(StandardCharsets.UTF_8));
            LocalGameEntity e = new Gson().fromJson("{\"gameType\":2,\"gameName\":\"Web\",\"gamePath\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "\"}", LocalGameEntity.class);
            new DownloadSaveClickListener(e, f, save.getParent()).onClick(null, 0);
            OnMainThread.waitFor(() -> f.getString(R.string.download_save_fail).equals(ShadowToast.getTextOfLatestToast()), 200, Duration.ofMillis(50));
            assertEquals("old", new String(Files.readAllBytes(save.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pluginManagerSwitchesAndSavesPlugins() throws Exception {
        LocalGameEntity e = game("Alpha", 1, true);
        File js = new File(e.getGamePath(), "js/plugins.js");
        js.getParentFile().mkdirs();
        Files.write(js.toPath(), "var $plugins =\n[{\"name\":\"A\",\"status\":true,\"description\":\"d\"}];\n".getBytes(StandardCharsets.UTF_8));
        box.put(e);
        HomeLocalGameFragment f = open();
        new LocalGameMenuListener(f, 0, f.games.get(0)).onClick(null, 1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.sw).performClick();
        popup.getContentView().findViewById(R.id.btn_save).performClick();
        String saved = new String(Files.readAllBytes(js.toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.startsWith("var $plugins =") && saved.contains("\"status\": false"));
        assertTrue(!popup.isShowing());
    }

    @Test
    public void exportWritesTheGameSettings() throws Exception {
        box.put(game("Alpha", 1, true));
        HomeLocalGameFragment f = open();
        new LocalGameMenuListener(f, 0, f.games.get(0)).onClick(null, 2);
        clickLatest(AlertDialog.BUTTON_POSITIVE);
        File json = new File(f.games.get(0).getGamePath(), "ixlerio.json");
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
        assertEquals("Alpha", saved.getString("title"));
        assertEquals("1.0", saved.getString("version"));
    }

    @Test
    public void addedGameIsReportedAndItsDeleteClearsTheReport() throws Exception {
        AppServer server = AppServer.start(tmp.newFolder("server"), 18080);
        try {
            box.put(game("Alpha", 1, true));
            HomeLocalGameFragment f = open();
            LocalGameEntity e = f.games.get(0);
            // what onResume starts for a game added elsewhere (the WebView major is read on the main thread)
            new SaveLocalGameThread(e, f, "96").start();
            List<LinkedHashMap<String, Object>> logs = server.table("gamelogs", new ArrayList<LinkedHashMap<String, Object>>());
            OnMainThread.waitFor(() -> logs.size() == 1, 200, Duration.ofMillis(50));
            assertEquals("Alpha", logs.get(0).get("gn"));

            HomeLocalGameFragment.deleteGame(f, 0);
            OnMainThread.waitFor(logs::isEmpty, 200, Duration.ofMillis(50));
            assertEquals(0, box.count());
        } finally {
            server.stop();
        }
    }

    @Test
    public void editOpensTheFormWithTheGame() throws Exception {
        box.put(game("Alpha", 1, true));
        HomeLocalGameFragment f = open();
        new LocalGameMenuListener(f, 0, f.games.get(0)).onClick(null, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddLocalGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Alpha", ((LocalGameEntity) intent.getSerializableExtra("extra_local_game_bean")).getGameName());
    }

    /** Saves the form for the folder's game (a new one, or the given one edited) under the name, then comes back. */
    private void saveInForm(File dir, LocalGameEntity edited, String name) throws Exception {
        AddLocalGameActivity a = Robolectric.buildActivity(AddLocalGameActivity.class,
                new Intent().putExtra("extra_local_game_bean", edited)).setup().get();
        if (edited == null) {
            a.loadLocalFolder(new File(dir, "index.html").getPath());
            OnMainThread.waitFor(() -> a.layout_loading_indicator2.getVisibility() == View.GONE, 300, Duration.ofMillis(50));
        }
        a.et_name.setText(name);
        a.btn_submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        host.pause().resume();
    }

    @Test
    public void savedGameShowsAtTheTopWhenTheListComesBack() throws Exception {
        box.put(game("Alpha", 2, true));
        box.put(game("Beta", 1, true));
        HomeLocalGameFragment f = open();
        saveInForm(new File(game("Gamma", 3, true).getGamePath()), null, "Gamma");
        assertEquals(List.of("Gamma", "Alpha", "Beta"), names(f));
        assertEquals("3", f.tv_counter.getText().toString());

        saveInForm(null, f.games.get(2), "Beta 2");
        assertEquals(List.of("Beta 2", "Gamma", "Alpha"), names(f));
        assertEquals("3", f.tv_counter.getText().toString());
    }
}
