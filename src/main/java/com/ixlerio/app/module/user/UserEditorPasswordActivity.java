/*
 * Changes the account password. onClick checks the network, validates the two fields in a fixed
 * order, and compares a digest of the old password with the one stored in LoginPrefs. Only when
 * every check passes does it post both digests, with the saved uid and sid, to the default
 * service. Replies go to PasswordSubmitCallback objects that receive this activity.
 */
package com.ixlerio.app.module.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import action.SubmitLoadingAction;
import app.base.BaseActivity;
import app.bean.user.UserLoginInfo;
import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.net.ApiClientFactory;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.util.Digests;
import app.util.LoginPrefs;
import app.util.NetworkUtils;
import app.util.ToastPoster;
import app.util.ToolbarHelper;

public class UserEditorPasswordActivity extends BaseActivity {
  public static final int DEFAULT_VALUE = 0;
  // Data.
  public String oldPassword;
  /**
   * Set only when validation reaches the digest comparison; the request sends this value instead
   * of the plain text.
   */
  public String encryptedOldPassword;
  public String newPassword;
  public UserLoginInfo loginInfo;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.til_password0) TextInputLayout til_password0;
  @BindView(R.id.til_password1) TextInputLayout til_password1;
  @BindView(R.id.et_password0) TextInputEditText et_password0;
  @BindView(R.id.et_password1) TextInputEditText et_password1;
  @BindView(R.id.btn_submit) public Button btn_submit;
  @BindView(R.id.tv_error) TextView tv_error;
  @Override public final int getLayoutId() {
    return R.layout.activity_user_editor_password;
  }

  @SuppressLint("SetTextI18n") @Override public final void initViews() {
    mToolbar.setTitle(getString(R.string.profile_edit_password));
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    ToolbarHelper.setupStatusBar(this);
    ToolbarHelper.setupToolbar(this, mToolbar);
  }

  @Override public final void initData(Bundle savedInstanceState) {
    // Get parameters
    Intent intent = getIntent();
    if (intent != null) {
      // profile bean.
      UserLoginInfo.CardBean data = (UserLoginInfo.CardBean) intent.getSerializableExtra("login_bean");
    }
  }

  @OnClick(value = { R.id.btn_submit }) public void onClick(View view) {
    // Check network
    if (!NetworkUtils.isNetworkAvailable(this)) {
      ToastPoster.showShortToastRes(R.string.net_gone);
      return;
    }
    // Submit action
    switch (view.getId()) {
      case R.id.btn_submit:
        // Clears errors left from an earlier attempt before validating again.
        tv_error.setText("");
        til_password0.setError(null);
        til_password1.setError(null);
        // show submitting.
        btn_submit.setText(R.string.submitting);
        btn_submit.setClickable(false);
        // Becomes true at the first failed check and decides between sending the request and
        // restoring the button.
        boolean flag = false;
        // obtain passwords.
        oldPassword = et_password0.getText().toString();
        newPassword = et_password1.getText().toString();

        // check oldPassword cannot be null.
        if (TextUtils.isEmpty(oldPassword)) {
          tv_error.setText(R.string.password_cannot_be_empty);
          til_password0.setError(getString(R.string.password_cannot_be_empty));
          flag = true;
        }
        // check newPassword cannot be null.
        else if (TextUtils.isEmpty(newPassword)) {
          tv_error.setText(R.string.password_cannot_be_empty);
          til_password1.setError(getString(R.string.password_cannot_be_empty));
          flag = true;
        }
        // check newPassword cannot be same.
        else if (oldPassword.equals(newPassword)) {
          tv_error.setText(R.string.password_cannot_be_same);
          til_password0.setError(getString(R.string.password_cannot_be_same));
          til_password1.setError(getString(R.string.password_cannot_be_same));
          flag = true;
        }
        // check oldPassword is correct.
        else {
          String clientPassword =
              LoginPrefs.getString("login_password", "");
          // Encrypt
          String tmpPass = oldPassword + getString(R.string.app_name).toLowerCase();
          encryptedOldPassword = Digests.digestHex("SHA1", tmpPass);
          // If do not equals.
          if (!clientPassword.equals(encryptedOldPassword)) {
            tv_error.setText(R.string.password_old_incorrect);
            til_password0.setError(getString(R.string.password_old_incorrect));
            flag = true;
          }
        }

        // check success.
        if (!flag) {
          // Submit the new password.
          int uid = LoginPrefs.getInt("login_uid", DEFAULT_VALUE);
          String sid = LoginPrefs.getString("login_sid", "");

          String key = getString(R.string.app_name).toLowerCase();
          // The new password gets the same suffix and hash, so both values reach the server in one
          // form.
          String password = Digests.digestHex("SHA1", newPassword + key);

          ApiClientFactory.createDefaultService()
              .editPassword(uid, sid, encryptedOldPassword, password).compose(bindToLifecycle())
              .doOnSubscribe(new SubmitLoadingAction(this, 0))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new PasswordSubmitCallback(this, 0), new PasswordSubmitCallback(this, 1));
        } else {
          // show submit button.
          btn_submit.setText(R.string.submit);
          btn_submit.setClickable(true);
        }
        break;
    }
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    // The Up arrow behaves like Back, and super still receives the event.
    if (item.getItemId() == android.R.id.home) {
      this.onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
}
