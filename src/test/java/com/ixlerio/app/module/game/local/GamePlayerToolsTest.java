package com.ixlerio.app.module.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.webkit.ConsoleMessage;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.setting.inputcontrol.ControlsEditorActivity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlsView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.runtime.BoxStoreHolder;
import app.terminal.TerminalEntity;
import app.testing.OnMainThread;
import app.util.LoginPrefs;
import profiles.InputControlProfileManager;

/** The player's overlay tools, through the listeners the player attaches to its buttons. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayerToolsTest {
  @Rule public OnMainThread onMainThread = new OnMainThread();
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private LocalGameEntity game;
  private ActivityController<GamePlayerWebViewActivity> controller;
  private final List<KeyEvent> keys = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    File dir = tmp.newFolder("quest");
    Files.write(new File(dir, "index.html").toPath(), "<html></html>".getBytes(StandardCharsets.UTF_8));
    game = new LocalGameEntity();
    game.setGameName("Quest");
    game.setGameType(1);
    Field path = LocalGameEntity.class.getDeclaredField("gamePath");
    path.setAccessible(true);
    path.set(game, dir.getPath());
  }

  @After
  public void tearDown() {
    if (controller != null) controller.destroy();
  }

  private GamePlayerWebViewActivity player() {
    controller = Robolectric.buildActivity(GamePlayerWebViewActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), GamePlayerWebViewActivity.class).putExtra("extra_local_game_bean", game)).setup();
    GamePlayerWebViewActivity activity = controller.get();
    // records the keys the player sends to the game page
    activity.inputConnection = new BaseInputConnection(activity.webView, true) {
      @Override
      public boolean sendKeyEvent(KeyEvent event) {
        keys.add(event);
        return true;
      }
    };
    ShadowLooper.idleMainLooper();
    return activity;
  }

  private static AlertDialog click(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    ShadowLooper.idleMainLooper();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void firstAidRestartsWithTheFixStored() {
    GamePlayerWebViewActivity activity = player();
    activity.eventQueue.add(new TerminalEntity(new ConsoleMessage("Uncaught ReferenceError: 'require' is not defined\n at main.js",
        "", 1, ConsoleMessage.MessageLevel.ERROR)));
    activity.findViewById(R.id.btn_first_aid).performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    ShadowLooper.idleMainLooper();
    AlertDialog suggestions = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(shadowOf(suggestions).getMessage().toString().contains("require is not defined"));

    click(suggestions, AlertDialog.BUTTON_POSITIVE);
    LocalGameEntity stored = BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class).get(activity.gameEntity.getId());
    assertTrue(stored.isGameNWjsOn());
    assertFalse(stored.isDynamicInjection());
    assertTrue(activity.isFinishing());
    assertEquals(GamePlayerBridgeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void keyboardNoticeOnceAndNumpadSendsItsKeyUnlessCheatsAreOff() {
    GamePlayerWebViewActivity activity = player();
    View keyboard = activity.findViewById(R.id.btn_keyboard);
    keyboard.performClick();
    AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(View.INVISIBLE, activity.keyboardLayout.getVisibility());
    click(notice, AlertDialog.BUTTON_NEUTRAL);
    assertEquals(View.VISIBLE, activity.keyboardLayout.getVisibility());
    assertTrue(LoginPrefs.getBoolean("DO_NOT_SHOW_AGAIN_VIRTUAL_KEYBOARD_NOTICE", false));
    keyboard.performClick();
    assertEquals(View.INVISIBLE, activity.keyboardLayout.getVisibility());
    keyboard.performClick();
    assertEquals(View.VISIBLE, activity.keyboardLayout.getVisibility());
    assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());

    activity.findViewById(R.id.btn_numpad).performClick();
    assertEquals(View.VISIBLE, activity.numpadLayout.getVisibility());
    assertEquals(2, keys.size());
    assertEquals(KeyEvent.KEYCODE_1, keys.get(0).getKeyCode());
    activity.gameEntity.setDisableCheat(true);
    activity.findViewById(R.id.btn_numpad).performClick();
    assertEquals(View.INVISIBLE, activity.numpadLayout.getVisibility());
    assertEquals(2, keys.size());
  }

  @Test
  public void gamepadProfileChosenAppliedAndEdited() throws Exception {
    InputControlProfileManager profiles = new InputControlProfileManager(RuntimeEnvironment.getApplication());
    int a = profiles.importProfile(new JSONObject("{\"name\":\"Pad A\"}")).id;
    int b = profiles.importProfile(new JSONObject("{\"name\":\"Pad B\",\"elements\":[{\"keyCode\":62}]}")).id;
    profiles.importProfile(new JSONObject("{\"name\":\"Pad C\"}"));
    // the game's own list: C not listed, A switched off, B listed after A
    Field own = LocalGameEntity.class.getDeclaredField("inputControls");
    own.setAccessible(true);
    own.set(game, "[{\"enable\":true,\"sort\":20,\"profileId\":" + b + "},{\"enable\":false,\"sort\":10,\"profileId\":" + a + "}]");
    GamePlayerWebViewActivity activity = player();
    View controls = activity.findViewById(R.id.btn_controls);

    controls.performLongClick();
    AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(1, activity.cachedNames.length);
    shadowOf(picker).clickOnItem(0);
    click(picker, AlertDialog.BUTTON_POSITIVE);
    assertEquals("Pad B", activity.currentProfile.name);
    assertSame(activity.currentProfile, ((InputControlsView) activity.inputControlsView).profile);
    assertEquals(View.VISIBLE, activity.inputControlsView.getVisibility());

    controls.performLongClick();
    click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
    Intent editor = shadowOf(activity).getNextStartedActivity();
    assertEquals(ControlsEditorActivity.class.getName(), editor.getComponent().getClassName());
    assertEquals(activity.currentProfile.id, editor.getIntExtra("profile_id", -1));

    // a click shows or hides the controls
    controls.performClick();
    assertEquals(View.INVISIBLE, activity.inputControlsView.getVisibility());
  }

  @Test
  public void panelButtonsDragMuteOrientationTouchAndExit() {
    GamePlayerWebViewActivity activity = player();
    View menu = activity.findViewById(R.id.btn_action);
    View save = activity.findViewById(R.id.btn_save);
    View console = activity.findViewById(R.id.btn_terminal);
    menu.performClick();
    assertEquals(View.GONE, save.getVisibility());
    menu.performClick();
    assertEquals(View.VISIBLE, save.getVisibility());
    ShadowLooper.idleMainLooper();

    // dragging the menu button lays the column out in two columns beside it
    float x = menu.getX();
    menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    menu.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
    assertEquals(x + 50, menu.getX(), 0.1);
    float margin = activity.getResources().getDimension(R.dimen.btn_controlpanel_layout_marginStart);
    assertEquals(menu.getX() + menu.getWidth() + margin, save.getX(), 0.1);
    assertEquals(menu.getY(), save.getY(), 0.1);
    assertEquals(menu.getX(), console.getX(), 0.1);
    assertEquals(menu.getY() + menu.getHeight() + margin, console.getY(), 0.1);

    activity.volumeButton.performClick();
    String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
    assertTrue(script.contains("IxleRio.App.Mute.all(true)"));
    assertFalse(script.contains("//"));
    assertEquals(activity.getString(R.string.float_control_set_volume_mute_fas), activity.volumeButton.getText().toString());

    activity.actionButtonH.performClick();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

    activity.actionButtonD.performClick();
    assertEquals(View.INVISIBLE, activity.rootLayout.getVisibility());
    assertEquals(activity.getString(R.string.float_control_set_touch_enable_fas), activity.actionButtonD.getText().toString());

    activity.onBackPressed();
    click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    assertFalse(activity.isFinishing());
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    assertTrue(activity.isFinishing());
  }

  private static Gesture line(float x0, float y0, float x1, float y1) {
    ArrayList<GesturePoint> points = new ArrayList<>();
    for (int i = 0; i <= 10; i++) {
      points.add(new GesturePoint(x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, i * 10));
    }
    Gesture gesture = new Gesture();
    gesture.addStroke(new GestureStroke(points));
    return gesture;
  }

  @Test
  public void drawnGestureThreeSendsF2() throws Exception {
    // the gesture library file the settings make
    GestureLibrary library = GestureLibraries.fromFile(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gestures"));
    Gesture f2 = line(0, 0, 200, 0);
    library.addGesture("3", f2);
    library.addGesture("0", line(0, 0, 0, 200));
    assertTrue(library.save());
    GamePlayerWebViewActivity activity = player();

    GestureOverlayView overlay = activity.findViewById(R.id.gesture_overlay);
    overlay.setGesture(f2);
    new GamePlayerGestureListener(activity).onGestureEnded(overlay, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200, 0, 0));
    OnMainThread.waitFor(() -> keys.size() == 2, 100, Duration.ZERO);
    assertEquals(2, keys.size());
    assertEquals(KeyEvent.KEYCODE_F2, keys.get(0).getKeyCode());
    assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
  }
}
