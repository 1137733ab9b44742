package com.ixlerio.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bean.user.UserLoginInfo;
import app.config.AppConstants;
import app.testing.OnMainThread;
import app.util.Digests;
import app.util.LoginPrefs;

import com.ixlerio.app.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;

/** Sign-in against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public OnMainThread onMainThread = new OnMainThread();
    private AppServer server;
    private String setting;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(tmp.newFolder("server"), 0);
        setting = AppConstants.BASE_URL;
        AppConstants.BASE_URL = server.baseUrl;
        // The server keeps the password as the app sends it.
        server.addAccount("annabel", Digests.digestHex("SHA1", "s3cret" + "ixlerio"));
    }

    @After
    public void tearDown() {
        AppConstants.BASE_URL = setting;
        server.stop();
    }

    private static void signIn(LoginActivity activity, String password) throws InterruptedException {
        activity.et_username.setText("annabel");
        activity.et_password.setText(password);
        activity.btn_login.performClick();
        OnMainThread.waitFor(() -> activity.btn_login.isClickable(), 250, Duration.ZERO);
    }

    @Test
    public void signInIsRefusedWithAWrongPasswordAndStoredWithTheRightOne() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(activity, "wrong");
        assertEquals(activity.getString(R.string.signin_failed), activity.tv_error.getText().toString());
        assertEquals("", LoginPrefs.getString2("login_sid", ""));
        assertFalse(activity.isFinishing());

        activity.cb_auto_login.setChecked(true);
        signIn(activity, "s3cret");
        assertTrue(activity.isFinishing());
        assertEquals("annabel", LoginPrefs.getString2("login_username", ""));
        assertEquals(Digests.digestHex("SHA1", "s3cret" + "ixlerio"), LoginPrefs.getString2("login_password", ""));
        assertEquals(32, LoginPrefs.getString2("login_sid", "").length());
        assertTrue(LoginPrefs.getBoolean2("login_auto", false));
        UserLoginInfo.CardBean card = (UserLoginInfo.CardBean) LoginPrefs.loadLoginBean();
        assertEquals(LoginPrefs.getInt2("login_uid", 0), card.uid);
        assertEquals("annabel", card.nickname);
    }
}
