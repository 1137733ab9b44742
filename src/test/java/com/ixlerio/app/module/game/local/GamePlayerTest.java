package com.ixlerio.app.module.game.local;

import java.time.Duration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.testing.OnMainThread;
import app.util.FileUtils2;
import game.player.listeners.RemoveItemDialogListener;

@RunWith(RobolectricTestRunner.class)
public class GamePlayerTest {
  @Rule public OnMainThread onMainThread = new OnMainThread();
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private File dir;
  private LocalGameEntity game;

  @Before
  public void setUp() throws Exception {
    dir = tmp.newFolder("quest");
    Files.write(new File(dir, "index.html").toPath(), "<html></html>".getBytes(StandardCharsets.UTF_8));
    game = new LocalGameEntity();
    game.setGameName("Quest");
    game.setGameType(1);
    Field path = LocalGameEntity.class.getDeclaredField("gamePath");
    path.setAccessible(true);
    path.set(game, dir.getPath());
  }

  private final List<ActivityController<GamePlayerWebViewActivity>> players = new ArrayList<>();

  private GamePlayerWebViewActivity player(Intent intent) {
    players.add(Robolectric.buildActivity(GamePlayerWebViewActivity.class, intent).setup());
    return players.get(players.size() - 1).get();
  }

  private GamePlayerWebViewActivity player() {
    return player(new Intent(RuntimeEnvironment.getApplication(), GamePlayerWebViewActivity.class)
        .putExtra("extra_local_game_bean", game));
  }

  @After
  public void tearDown() {
    // stops the player's progress thread
    players.forEach(ActivityController::destroy);
  }


  private static ShadowWebView web(GamePlayerWebViewActivity activity) {
    return shadowOf(activity.webView);
  }

  @Test
  public void loaderShowsTheGameAndOpensThePlayer() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayerBridgeActivity.class);
    intent.putExtra("extra_local_game_bean", game);
    GamePlayerBridgeActivity bridge = Robolectric.buildActivity(GamePlayerBridgeActivity.class, intent).setup().get();
    assertEquals("Quest", ((TextView) bridge.findViewById(R.id.tv_gamename)).getText().toString());
    ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
    assertTrue(bridge.isFinishing());
    Intent next = shadowOf(bridge).getNextStartedActivity();
    assertEquals(GamePlayerWebViewActivity.class.getName(), next.getComponent().getClassName());

    GamePlayerWebViewActivity player = player(next);
    assertEquals("file://" + new File(dir, "index.html").getPath(), web(player).getLastLoadedUrl());

    // back asks before leaving
    player.onBackPressed();
    assertEquals(player.getString(R.string.exit_game_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

    // started without a game, the loader no longer crashes
    Robolectric.buildActivity(GamePlayerBridgeActivity.class).setup();
  }

  @Test
  public void saveIntoASlotThenRemoveIt() throws Exception {
    GamePlayerWebViewActivity activity = player();
    activity.findViewById(R.id.btn_save).performClick();
    assertNotNull(activity.adapter);

    activity.requestSaveData(0, "before the boss", null);
    assertTrue(web(activity).getLastEvaluatedJavascript().contains("IxleRio.App.getSaveData()"));
    web(activity).getLastEvaluatedJavascriptCallback()
        .onReceiveValue("{\"engineName\":\"MV\",\"mapId\":3,\"gold\":50,\"data\":\"{}\"}");

    String sav = FileUtils2.getSaveSavPath(activity.savePath, 1);
    assertTrue(new File(sav).exists());
    JSONObject list = new JSONObject(FileUtils2.readFileText(FileUtils2.getListJsonPath(activity.savePath)));
    assertEquals(0, list.getInt("latest"));
    JSONObject slot = list.getJSONArray("list").getJSONObject(0);
    assertFalse(slot.getBoolean("isEmpty"));
    assertEquals(3, slot.getInt("gameMapId"));
    assertEquals(1, slot.getInt("gameEngine"));
    assertEquals("before the boss", slot.getString("gameSaveDescription"));

    // loading sends the slot's file to the page
    activity.loadSave(0, 3);
    assertTrue(web(activity).getLastEvaluatedJavascript().contains("IxleRio.App.loadSaveData("));

    AlertDialog dialog = new AlertDialog.Builder(activity).create();
    new RemoveItemDialogListener(activity, 0).onClick(dialog, AlertDialog.BUTTON_POSITIVE);
    assertFalse(new File(sav).exists());
    list = new JSONObject(FileUtils2.readFileText(FileUtils2.getListJsonPath(activity.savePath)));
    assertEquals(-1, list.getInt("latest"));
  }

  @Test
  public void webStorageImportWritesTheSaves() throws Exception {
    GamePlayerWebViewActivity activity = player();
    activity.findViewById(R.id.btn_save).performClick();
    activity.popupWindow.getContentView().findViewById(R.id.btn_import_from_web_storage).performClick();
    assertTrue(activity.loadingFrames);
    assertTrue(web(activity).getLastEvaluatedJavascript().contains("IxleRio.App.getAllSaveDataFromWebStorage()"));

    String answer = "{\"import_save_from_web_storage\":1,\"data\":[{\"key\":\"RPG File1\",\"engineName\":\"MZ\",\"mapId\":2}]}";
    new ConsoleMessageHandler(new GamePlayerChromeClient(activity),
        new ConsoleMessage(answer, "", 1, ConsoleMessage.MessageLevel.LOG)).run();
    ShadowLooper.idleMainLooper();

    assertFalse(activity.loadingFrames);
    assertTrue(new File(FileUtils2.getSaveSavPath(activity.savePath, 1)).exists());
    JSONObject list = new JSONObject(FileUtils2.readFileText(FileUtils2.getListJsonPath(activity.savePath)));
    assertEquals(2, list.getJSONArray("list").getJSONObject(0).getInt("gameMapId"));
    AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(shadowOf(result).getMessage().toString().contains("Succeeded"));
  }

  @Test
  public void localFileImportSavesWhatThePageDecodes() throws Exception {
    GamePlayerWebViewActivity activity = player();
    activity.findViewById(R.id.btn_save).performClick();
    File file = tmp.newFile("file1.rpgsave");
    Files.write(file.toPath(), "packed".getBytes(StandardCharsets.UTF_8));
    activity.importSaveFiles(new String[]{file.getPath()});
    assertTrue(web(activity).getLastEvaluatedJavascript().contains("IxleRio.App.importSaveFromFile(\"packed\")"));
    web(activity).getLastEvaluatedJavascriptCallback()
        .onReceiveValue("{\"import_save_from_file\":1,\"data\":\"{\\\"engineName\\\":\\\"MV\\\",\\\"gold\\\":7}\"}");

    assertTrue(new File(FileUtils2.getSaveSavPath(activity.savePath, 1)).exists());
    OnMainThread.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 100, Duration.ZERO);
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("file1.rpgsave: Succeeded"));
  }

  @Test
  public void consoleRunsTypedScriptAndListsMessages() throws Exception {
    GamePlayerWebViewActivity activity = player();
    activity.findViewById(R.id.btn_terminal).performClick();
    EditText input = activity.popupWindow.getContentView().findViewById(R.id.et_msg);
    input.setText("1+1");
    activity.popupWindow.getContentView().findViewById(R.id.btn_send).performClick();
    assertEquals("try{1+1}catch(e){console.log(e);}", web(activity).getLastEvaluatedJavascript());
    web(activity).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
    OnMainThread.waitFor(() -> activity.eventQueue.size() == 2, 100, Duration.ZERO);
    assertEquals("2", activity.eventQueue.get(1).message);

    // a page console message is listed once, repeats counted
    activity.webView.getWebChromeClient().onConsoleMessage(new ConsoleMessage("ready", "", 1, ConsoleMessage.MessageLevel.LOG));
    activity.webView.getWebChromeClient().onConsoleMessage(new ConsoleMessage("ready", "", 1, ConsoleMessage.MessageLevel.LOG));
    OnMainThread.waitFor(() -> activity.eventQueue.size() == 3 && activity.eventQueue.get(2).count == 2, 100, Duration.ZERO);
  }
}
