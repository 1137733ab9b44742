package com.ixlerio.im.DB.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlerio.app.application.IxleRioApplication;

/**
 * The messaging sign-in kept in the "im_login" preferences.
 */
public class LoginSp {
    private static final LoginSp INSTANCE = new LoginSp();

    public static LoginSp instance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return IxleRioApplication.instance.getSharedPreferences("im_login", Context.MODE_PRIVATE);
    }

    public SpLoginIdentity getLoginIdentity() {
        return new SpLoginIdentity(prefs().getString("login_name", null), prefs().getString("pwd", null));
    }

    public static class SpLoginIdentity {
        private final String loginName;
        private final String pwd;

        SpLoginIdentity(String loginName, String pwd) {
            this.loginName = loginName;
            this.pwd = pwd;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getPwd() {
            return pwd;
        }
    }
}
