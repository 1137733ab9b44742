package com.ixlerio.app.module.user;

import static org.junit.Assert.assertEquals;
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

/** Account settings and sign-out against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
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

    @Test
    public void settingsMaskTheAccountAndSignOutClearsTheStoredLogin() throws Exception {
        UserSettingActivity activity = open(UserSettingActivity.class, signIn("s3cret", false));
        assertEquals("a******l", activity.tv_username.getText().toString());

        activity.btn_logout.performClick();
        OnMainThread.waitFor(activity::isFinishing, 250, Duration.ZERO);
        assertEquals("", LoginPrefs.getString2("login_sid", ""));
        assertEquals("", LoginPrefs.getString2("login_password", ""));
        assertNull(LoginPrefs.loadLoginBean());
    }

    @Test
    public void settingsSignInAgainOnceADayWhenAutoLoginIsSet() throws Exception {
        UserLoginInfo.CardBean card = signIn("s3cret", true);
        PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance).edit()
                .putInt("login_timestamp", DateUtil.nowSeconds() - 86400).commit();
        open(UserSettingActivity.class, card);
        OnMainThread.waitFor(() -> !card.sid.equals(LoginPrefs.getString2("login_sid", "")), 250, Duration.ZERO);
        assertTrue(LoginPrefs.getInt2("login_timestamp", 0) > DateUtil.nowSeconds() - 60);
    }

}
