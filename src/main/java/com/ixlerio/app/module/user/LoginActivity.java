package com.ixlerio.app.module.user;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.bean.user.UserLoginInfo;
import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;

import app.net.ApiClientFactory;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.util.DateUtil;
import app.util.Digests;
import app.util.LoginPrefs;
import app.util.NetworkUtils;
import app.util.ToastPoster;
import app.util.ToolbarHelper;

/**
 * Sign-in with the app server's account. The password is sent and stored as
 * SHA1(password + app_name in lower case), the form the password editor checks against; a
 * successful sign-in stores the account and closes the screen.
 */
public class LoginActivity extends BaseActivity {
  public UserLoginInfo loginInfo;
  public String username;
  public String password;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.et_username) EditText et_username;
  @BindView(R.id.et_password) EditText et_password;
  @BindView(R.id.cb_auto_login) CheckBox cb_auto_login;
  @BindView(R.id.btn_login) Button btn_login;
  @BindView(R.id.tv_error) TextView tv_error;

  /** Stores a signed-in account: name, hashed password, uid, session, card and sign-in time. */
  public static void saveLogin(UserLoginInfo info, String username, String password, boolean auto) {
    PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance).edit()
        .putString("login_username", username)
        .putString("login_password", password)
        .putInt("login_uid", info.card.uid)
        .putString("login_sid", info.card.sid)
        .putInt("login_timestamp", DateUtil.nowSeconds())
        .putBoolean("login_auto", auto)
        .apply();
    LoginPrefs.saveLoginBean(info.card);
  }

  @Override public final int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override public final void initViews() {
    mToolbar.setTitle(getString(R.string.signin));
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    ToolbarHelper.setupStatusBar(this);
    ToolbarHelper.setupToolbar(this, mToolbar);
  }

  @Override public final void initData(Bundle savedInstanceState) {
    et_username.setText(LoginPrefs.getString("login_username", ""));
    cb_auto_login.setChecked(LoginPrefs.getBoolean("login_auto", false));
  }

  @OnClick({ R.id.btn_login }) public void onClick(View view) {
    if (!NetworkUtils.isNetworkAvailable(this)) {
      ToastPoster.showShortToastRes(R.string.net_gone);
      return;
    }
    username = et_username.getText().toString().trim();
    String typed = et_password.getText().toString();
    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(typed)) {
      tv_error.setText(R.string.cannot_be_empty);
      return;
    }
    tv_error.setText("");
    btn_login.setText(R.string.signing_in);
    btn_login.setClickable(false);
    password = Digests.digestHex("SHA1", typed + getString(R.string.app_name).toLowerCase());
    ApiClientFactory.createDefaultService()
        .login(username, password, LoginPrefs.getString("DEVICE_UUID", ""), 2)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoginCallback(this, 0), new LoginCallback(this, 1));
  }

  /** The server's answer to the sign-in (LoginCallback type 0). */
  public final void showLoginResult() {
    if (loginInfo == null || loginInfo.code != 1 || loginInfo.card == null) {
      tv_error.setText(R.string.signin_failed);
      return;
    }
    saveLogin(loginInfo, username, password, cb_auto_login.isChecked());
    setResult(RESULT_OK);
    finish();
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
}
