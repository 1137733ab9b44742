package com.ixlerio.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import app.bean.user.UserLoginInfo;
import app.config.AppConstants;
import app.net.ApiClientFactory;
import app.testing.OnMainThread;
import app.util.DateUtil;
import app.util.Digests;
import app.util.LoginPrefs;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AppServer;

/** Sign-in, account settings, sign-out and the account editors against the app server stand-in, and the local nickname. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public OnMainThread onMainThread = new OnMainThread();
    private AppServer server;
    private String setting;

    private static String hash(String password) {
        return Digests.digestHex("SHA1", password + "ixlerio");
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(tmp.newFolder("server"), 0);
        setting = AppConstants.BASE_URL;
        AppConstants.BASE_URL = server.baseUrl;
        server.addAccount("annabel", hash("s3cret"));
        // ButterKnife's click debounce is static; one click per main-looper turn.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() {
        AppConstants.BASE_URL = setting;
        server.stop();
    }

    /** Signs in as the sign-in screen does and returns the stored card. */
    private static UserLoginInfo.CardBean signIn(String password, boolean auto) {
        UserLoginInfo info = ApiClientFactory.createDefaultService().login("annabel", hash(password), "dev1", 2).toBlocking().first();
        LoginActivity.saveLogin(info, "annabel", hash(password), auto);
        return info.card;
    }

    private static <T extends android.app.Activity> T open(Class<T> type, UserLoginInfo.CardBean card) {
        Intent intent = new Intent(IxleRioApplication.instance, type).putExtra("login_bean", card);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void signInOnScreen(LoginActivity activity, String password) throws InterruptedException {
        activity.et_username.setText("annabel");
        activity.et_password.setText(password);
        activity.btn_login.performClick();
        OnMainThread.waitFor(() -> activity.btn_login.isClickable(), 250, Duration.ZERO);
    }

    @Test
    public void passwordChangeIsSentAndStoredHashed() throws Exception {
        UserEditorPasswordActivity activity = open(UserEditorPasswordActivity.class, signIn("s3cret", false));
        activity.et_password0.setText("s3cret");
        activity.et_password1.setText("n3w");
        activity.btn_submit.performClick();
        OnMainThread.waitFor(activity::isFinishing, 250, Duration.ZERO);
        assertEquals(hash("n3w"), LoginPrefs.getString("login_password", ""));
        // The server takes the new password for the next sign-in.
        assertEquals(1, ApiClientFactory.createDefaultService().login("annabel", hash("n3w"), "dev1", 2).toBlocking().first().code);
    }

    @Test
    public void accountNicknameWaitsNinetyDaysAfterItsLastChange() throws Exception {
        UserLoginInfo.CardBean card = signIn("s3cret", false);
        card.nickname_uptm = DateUtil.nowSeconds() - 10;
        UserEditorNicknameActivity activity = open(UserEditorNicknameActivity.class, card);
        activity.et_nickname.setText("Bell");
        activity.btn_submit.performClick();
        assertEquals(activity.getString(R.string.nickname_can_change_after_days, 90), activity.tv_error.getText().toString());

        ShadowLooper.idleMainLooper();
        card.nickname_uptm = DateUtil.nowSeconds() - 90 * 86400;
        activity = open(UserEditorNicknameActivity.class, card);
        activity.et_nickname.setText("Bell");
        activity.btn_submit.performClick();
        UserEditorNicknameActivity sent = activity;
        OnMainThread.waitFor(sent::isFinishing, 250, Duration.ZERO);
        assertEquals("Bell", ((UserLoginInfo.CardBean) LoginPrefs.loadLoginBean()).nickname);
    }

    @Test
    public void localNicknameIsSavedWithoutTheServer() {
        Intent intent = new Intent(IxleRioApplication.instance, UserEditorNicknameActivity.class).putExtra("EXTRA_IS_LOCAL", true);
        UserEditorNicknameActivity activity = Robolectric.buildActivity(UserEditorNicknameActivity.class, intent).setup().get();
        // Characters outside printable ASCII count double.
        activity.et_nickname.setText("Zoë");
        assertEquals("4", activity.tv_counter_count.getText().toString());
        activity.et_nickname.setText("Player one");
        activity.btn_submit.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("Player one", ((UserLoginInfo.CardBean) LoginPrefs.loadLoginBean()).nickname);
    }

    @Test
    public void settingsMaskTheAccountAndSignOutClearsTheStoredLogin() throws Exception {
        UserSettingActivity activity = open(UserSettingActivity.class, signIn("s3cret", false));
        assertEquals("a******l", activity.tv_username.getText().toString());

        activity.btn_logout.performClick();
        OnMainThread.waitFor(activity::isFinishing, 250, Duration.ZERO);
        assertEquals("", LoginPrefs.getString("login_sid", ""));
        assertEquals("", LoginPrefs.getString("login_password", ""));
        assertNull(LoginPrefs.loadLoginBean());
    }

    @Test
    public void settingsSignInAgainOnceADayWhenAutoLoginIsSet() throws Exception {
        UserLoginInfo.CardBean card = signIn("s3cret", true);
        PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance).edit()
                .putInt("login_timestamp", DateUtil.nowSeconds() - 86400).commit();
        open(UserSettingActivity.class, card);
        OnMainThread.waitFor(() -> !card.sid.equals(LoginPrefs.getString("login_sid", "")), 250, Duration.ZERO);
        assertTrue(LoginPrefs.getInt("login_timestamp", 0) > DateUtil.nowSeconds() - 60);
    }

    @Test
    public void signInIsRefusedWithAWrongPasswordAndStoredWithTheRightOne() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signInOnScreen(activity, "wrong");
        assertEquals(activity.getString(R.string.signin_failed), activity.tv_error.getText().toString());
        assertEquals("", LoginPrefs.getString("login_sid", ""));
        assertFalse(activity.isFinishing());

        activity.cb_auto_login.setChecked(true);
        signInOnScreen(activity, "s3cret");
        assertTrue(activity.isFinishing());
        assertEquals("annabel", LoginPrefs.getString("login_username", ""));
        assertEquals(hash("s3cret"), LoginPrefs.getString("login_password", ""));
        assertEquals(32, LoginPrefs.getString("login_sid", "").length());
        assertTrue(LoginPrefs.getBoolean("login_auto", false));
        UserLoginInfo.CardBean card = (UserLoginInfo.CardBean) LoginPrefs.loadLoginBean();
        assertEquals(LoginPrefs.getInt("login_uid", 0), card.uid);
        assertEquals("annabel", card.nickname);
    }
}
