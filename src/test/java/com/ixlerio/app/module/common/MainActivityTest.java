package com.ixlerio.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.bean.user.UserLoginInfo;
import app.testing.OnMainThread;
import app.util.LoginPrefs;

import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.SettingFragment;
import com.ixlerio.app.module.entry.SpecialThanksFragment;
import com.ixlerio.app.module.entry.TranslatorsFragment;
import com.ixlerio.app.module.feedback.FeedbackActivity;
import com.ixlerio.app.module.home.HomePageFragment;
import com.ixlerio.app.module.user.UserEditorAvatarActivity;
import com.ixlerio.app.module.user.UserEditorNicknameActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start: the splash opens the main screen, whose drawer switches the four pages and runs its actions. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Rule public OnMainThread onMainThread = new OnMainThread();

  private ActivityController<MainActivity> mainController;

  /** Each screen ends with its test: a night-mode change recreates every screen still alive. */
  @After
  public void closeMain() {
    if (mainController != null) {
      mainController.pause().stop().destroy();
    }
  }

  @Before
  public void storageMounted() throws Exception {
    ShadowEnvironment.addExternalDir("primary");
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
  }

  private MainActivity openMainFromSplash() throws InterruptedException {
    ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
    SplashActivity splash = splashController.get();
    // The 2 s timer runs on Rx's clock; before it ends the splash may ask for permissions (intents
    // without a component).
    Intent[] next = {null};
    OnMainThread.waitFor(() -> {
      Intent started;
      while (next[0] == null && (started = shadowOf(splash).getNextStartedActivity()) != null) {
        if (started.getComponent() != null) next[0] = started;
      }
      return next[0] != null;
    }, 250, Duration.ofMillis(20));
    assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    assertTrue(splash.isFinishing());
    // Gone as on a device: its wait thread and timers end with it.
    splashController.pause().stop().destroy();
    mainController = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    ShadowLooper.idleMainLooper();
    // The first start turns night mode on, which recreates the screen; the controller holds the new one.
    return mainController.get();
  }

  /** Lets the drawer's slide run to its end (it moves on in computeScroll, which drawing calls). */
  private static void settle(MainActivity main) {
    for (int i = 0; i < 50; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      main.mDrawerLayout.computeScroll();
    }
  }

  @Test
  public void splashOpensMainWhoseDrawerSwitchesTheFourPages() throws Exception {
    MainActivity main = openMainFromSplash();
    Class<?>[] pages = {HomePageFragment.class, SettingFragment.class, SpecialThanksFragment.class, TranslatorsFragment.class};
    int[] items = {R.id.item_settings, R.id.item_special_thanks, R.id.item_translators, R.id.item_home};
    int[] index = {1, 2, 3, 0};
    assertTrue(main.pageFragments[0].isVisible());
    // The first start seeds the gesture library from the raw resource.
    assertTrue(new File(main.getExternalFilesDir(null), "gestures").length() > 0);
    for (int i = 0; i < items.length; i++) {
      main.mDrawerLayout.openDrawer(GravityCompat.START, false);
      main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(items[i]));
      settle(main);
      for (int p = 0; p < 4; p++) {
        Fragment page = main.pageFragments[p];
        assertEquals(pages[p], page.getClass());
        assertEquals("page " + p + " after item " + i, p == index[i], page.isVisible());
      }
      assertTrue(main.mNavigationView.getMenu().findItem(items[i]).isChecked());
      assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    }
  }

  @Test
  public void drawerActionsOpenFeedbackShareThePatreonPageAndTheWebPageWithoutTheApp() throws Exception {
    MainActivity main = openMainFromSplash();
    main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(R.id.item_feedback));
    assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(R.id.item_share));
    Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getString(R.string.app_url_download)));
    main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(R.id.item_patreon));
    assertEquals(main.getString(R.string.patreon_url), shadowOf(main).getNextStartedActivity().getDataString());

    // No twitter app: only a browser answers, so the web page opens.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "org.example.browser";
    browser.activityInfo.name = "org.example.browser.Browser";
    shadowOf(main.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sampledev_app")), browser);
    main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(R.id.item_twitter));
    assertEquals(Uri.parse("https://twitter.com/sampledev_app"), shadowOf(main).getNextStartedActivity().getData());
    assertEquals(6, main.selectedIndex);
  }

  @Test
  public void headerShowsTheStoredUserAndOpensTheEditorsNightModeToggles() throws Exception {
    UserLoginInfo.CardBean user = new UserLoginInfo.CardBean();
    user.uid = 7;
    user.nickname = "Ann";
    LoginPrefs.saveLoginBean(user);
    MainActivity main = openMainFromSplash();
    assertEquals("Ann", ((TextView) main.nicknameView).getText().toString());

    main.avatarView.performClick();
    Intent avatar = shadowOf(main).getNextStartedActivity();
    assertEquals(UserEditorAvatarActivity.class.getName(), avatar.getComponent().getClassName());
    assertEquals(7, ((UserLoginInfo.CardBean) avatar.getSerializableExtra("login_bean")).uid);
    main.nicknameView.performClick();
    assertEquals(UserEditorNicknameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

    // The first start stores night mode (2); the switch turns it to day (1), and the recreated screen looks different.
    assertEquals(2, LoginPrefs.getInt("mode_key", 0));
    int nightBackground = background(main);
    main.findViewById(R.id.iv_head_switch_mode).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(1, LoginPrefs.getInt("mode_key", 0));
    assertNotEquals(nightBackground, background(mainController.get()));
  }

  private static int background(MainActivity main) {
    TypedValue value = new TypedValue();
    main.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
    return value.data;
  }

  @Test
  public void backClosesTheDrawerAndReturnsHomeThenLeavesForTheLauncher() throws Exception {
    MainActivity main = openMainFromSplash();
    main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(R.id.item_settings));
    ShadowLooper.idleMainLooper();
    main.mDrawerLayout.openDrawer(GravityCompat.START, false);
    main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    settle(main);
    assertTrue(main.pageFragments[0].isVisible());
    assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    Intent home = shadowOf(main).getNextStartedActivity();
    assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
  }
}
