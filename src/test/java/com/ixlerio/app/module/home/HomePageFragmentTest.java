package com.ixlerio.app.module.home;

import java.time.Duration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import java.net.InetAddress;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.runtime.BoxStoreHolder;
import app.state.GlobalState;
import app.testing.OnMainThread;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.game.LocalGameScanEntity;
import com.ixlerio.app.module.common.MainActivity;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.home.node.AddNodeActivity;
import com.ixlerio.app.module.setting.InputControlSettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public OnMainThread onMainThread = new OnMainThread();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomePageFragment home;

    @Before
    public void setUp() {
        // Night mode as MainActivity's first start leaves it; turning it on recreates a running screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) home = (HomePageFragment) f;
        }
    }

    @Test
    public void showsTwoTabsAndMenuActionsOpenTheirScreens() {
        assertEquals(2, home.pagerAdapter.getCount());
        assertEquals(1, home.mViewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.section_local_game), home.pagerAdapter.getPageTitle(1));
        home.onOptionsItemSelected(new RoboMenuItem(R.id.id_action_add));
        assertEquals(AddLocalGameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        home.mViewPager.setCurrentItem(0);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.id_action_add));
        assertEquals(AddNodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.id_action_gamepad));
        assertEquals(InputControlSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanFindsAopFilesAndSkipsInstalledOnes() throws Exception {
        File dir = tmp.newFolder("games");
        File sub = new File(dir, "sub");
        sub.mkdirs();
        File installed = new File(dir, "foo1.aop");
        installed.createNewFile();
        new File(sub, "Foo2.AOP.png").createNewFile();
        new File(sub, "bar.aop").createNewFile();
        new File(sub, "foo.txt").createNewFile();
        ArrayList<HashMap<String, String>> rows = home.searchFiles(null, dir.getPath(), "foo");
        assertEquals(2, rows.size());

        LocalGameEntity entity = new LocalGameEntity();
        entity.setGameName("foo1");
        java.lang.reflect.Field path = LocalGameEntity.class.getDeclaredField("gamePath");
        path.setAccessible(true);
        path.set(entity, installed.getPath());
        long id = BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class).put(entity);
        try {
            ArrayList<LocalGameScanEntity> found = new ArrayList<>();
            for (HashMap<String, String> row : rows) {
                found.add(new LocalGameScanEntity(row.get("display_name"), row.get("filepath"), row.get("filepath"), 0, 0, false));
            }
            ArrayList left = HomePageFragment.filterInstalledGames(home, found);
            assertEquals(1, left.size());
            assertEquals("Foo2.AOP.png", ((LocalGameScanEntity) left.get(0)).gameName);
        } finally {
            BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class).remove(id);
        }
    }

    @Test
    public void searchHistoryIsSavedAndReadBack() throws Exception {
        OnMainThread.waitFor(() -> home.keywordFile != null, 100, Duration.ZERO);
        new SearchQueryTask(home, "zelda").run();
        new SearchQueryTask(home, "*").run();
        home.searchHistory.clear();
        new SearchKeywordLoader(home).run();
        assertEquals(1, home.searchHistory.size());
        assertEquals("zelda", home.searchHistory.get(0).keyword);
        assertEquals("zelda", home.searchSuggestions[0]);
    }

    @Test
    public void searchHistoryIsSavedAfterTheScreenIsLeft() throws Exception {
        OnMainThread.waitFor(() -> home.keywordFile != null, 100, Duration.ZERO);
        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        new HistorySaveTask(home, "zelda").run();
        assertEquals("zelda", home.searchSuggestions[0]);
    }

    @Test
    public void qrCodeWithPlainUrlOpensAddScreenWithIt() {
        String url = "http://127.0.0.1:18080/game.aop";
        home.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", url));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddLocalGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("EXTRA_GAME_URL"));
    }

    @Test
    public void qrCodeWithAppPrefixOpensTheServerOnThePhonesSubnet() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) home.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) home.context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifi).setConnectionInfo(info);
        // port 0x46a0, then two candidate servers: 10.0.0.5 and 192.168.1.66
        String code = "414f50414f502e434f4d" + "46a0" + "0a000005" + "c0a80142";
        home.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddLocalGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://192.168.1.66:18080/", started.getStringExtra("EXTRA_GAME_URL"));
    }

    /** Answers the media store query with one game file. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("_id", 1); row.put("_data", "/storage/emulated/0/Download/My Game.aop"); row.put("title", "My Game");
            row.put("_size", 1234); row.put("date_modified", "1700000000"); row.put("_display_name", "My Game.aop");
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The same game file, its modified date unknown. */
    public static class NoDateMediaProvider extends MediaProvider {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Cursor row = super.query(uri, projection, selection, args, order);
            row.moveToFirst();
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = "date_modified".equals(projection[i]) ? null : row.getString(i);
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(values);
            return cursor;
        }
    }

    @Test
    public void quickAndDeepScanListAGameWithNoModifiedDate() throws Exception {
        Robolectric.buildContentProvider(NoDateMediaProvider.class).create("media");
        home.mSearchView.setQuery("game", true);
        OnMainThread.waitFor(() -> home.reloadPending && home.topLoadingLayout.getVisibility() == View.GONE, 100, Duration.ZERO);
        assertEquals(1, home.gameList.size());
        home.reloadPending = false;
        home.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        OnMainThread.waitFor(() -> home.reloadPending && home.topLoadingLayout.getVisibility() == View.GONE, 100, Duration.ZERO);
        assertEquals(1, home.gameList.size());
    }

    @Test
    public void searchSubmitAndDeepScanListFoundGamesAndLongPressOpensAddScreen() throws Exception {
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        home.mSearchView.setQuery("game", true);
        OnMainThread.waitFor(() -> home.reloadPending && home.topLoadingLayout.getVisibility() == View.GONE, 100, Duration.ZERO);
        assertEquals(1, home.gameList.size());
        AlertDialog dialog = home.alertDialog;
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // Deep scan: the media store row is merged, not listed twice, and the button goes away.
        home.reloadPending = false;
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        OnMainThread.waitFor(() -> home.reloadPending && home.topLoadingLayout.getVisibility() == View.GONE, 100, Duration.ZERO);
        assertEquals(1, home.gameList.size());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        RecyclerView list = home.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performLongClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddLocalGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(home.gameList.get(0), started.getSerializableExtra("extra_local_game_bean"));
        // Back from a finished install: the game leaves the scan list.
        GlobalState.gameEntity = (LocalGameScanEntity) started.getSerializableExtra("extra_local_game_bean");
        GlobalState.pendingInstall = true;
        controller.pause().resume();
        assertEquals(0, home.gameList.size());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

}
