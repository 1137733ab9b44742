/*
 * Edits the user's nickname in one of three modes, chosen by intent extras: saved only to local
 * login preferences, posted to a node server, or posted to the default account service. initData
 * installs an input filter and a text watcher that share overLimit and currentLength, so the count
 * taken after one edit decides whether the filter accepts the next. On submit, onClick checks the
 * network, the length, the edit interval and whether the name changed, in that order. It then
 * takes the branch for the mode, and network replies go to callback objects that receive this
 * activity.
 */
package com.ixlerio.app.module.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.bean.user.UserLoginInfo;
import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.module.entry.ActionDispatcher;
import com.google.android.material.textfield.TextInputLayout;

import app.net.ApiClientFactory;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.util.DateUtil;
import app.util.LoginPrefs;
import app.util.NetworkUtils;
import app.util.ToastPoster;
import app.util.ToolbarHelper;

public class UserEditorNicknameActivity extends BaseActivity {
  public static final int DEFAULT_VALUE = 0;
  // Data.
  public UserEditorNicknameActivity activity;
  public UserLoginInfo loginInfo;
  public UserLoginInfo.CardBean loginBean;
  /**
   * Local mode skips the network check, both interval checks and any request, and writes straight
   * to LoginPrefs.
   */
  public boolean isLocal = false;
  /**
   * Limit in width units: each printable ASCII character counts 1 and any other character counts
   * 2.
   */
  public final int maxLength = 20;
  /**
   * Written by the text watcher after each edit and read by the input filter on the following
   * edit.
   */
  public boolean overLimit = false;
  public int currentLength = 0;
  public NodeMetaEntity nodeMeta;
  public String nickname;
  /**
   * Node mode posts to the server named in nodeMeta and uses that metadata's own edit interval
   * instead of the fixed 90 days.
   */
  public boolean isSyncNode = false;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.cb_sync_all_node) CheckBox cb_sync_all_node;
  // Char counter.
  @BindView(R.id.tv_counter_total) TextView tv_counter_total;
  @BindView(R.id.tv_counter_count) TextView tv_counter_count;
  @BindView(R.id.layout_name) TextInputLayout layout_name;
  @BindView(R.id.btn_submit) Button btn_submit;
  @BindView(R.id.et_nickname) TextView et_nickname;
  @BindView(R.id.tv_error) TextView tv_error;
  @Override public final int getLayoutId() {
    return R.layout.activity_user_editor_nickname;
  }

  @SuppressLint("SetTextI18n") @Override public final void initViews() {
    mToolbar.setTitle(getString(R.string.profile_edit_nickname));
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    ToolbarHelper.setupStatusBar(this);
    ToolbarHelper.setupToolbar(this, mToolbar);
  }

  @Override public final void initData(Bundle savedInstanceState) {
    activity = this;

    tv_counter_total.setText(maxLength + "");
    tv_counter_count.setText("0");

    // While overLimit is true every insertion is replaced with "", but a deletion has an empty
    // source and returns null, so the edit is kept and the text can still shrink.
    et_nickname.setFilters(new InputFilter[] { new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
          int dend) {
        if (TextUtils.isEmpty(source)) {
          return null;
        }
        // overLimit reflects the text before this edit, so one insertion can still push the count
        // past maxLength; e.g. 19 ASCII characters plus one non-ASCII character give 21, which the
        // submit check then rejects.
        return overLimit ? "" : source;
      }
    } });
    et_nickname.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // hide error hint.
        if (layout_name.isErrorEnabled()) layout_name.setErrorEnabled(false);
      }

      @Override public void afterTextChanged(Editable s) {
        String txt = s.toString();
        int expectLength = maxLength;

        int actualLength = 0;
        overLimit = false;
        currentLength = 0;
        // Recounts the whole text on every change, so overLimit drops back to false once deletions
        // bring the count below the limit.
        for (int j = 0; j < txt.length(); j++) {
          char ch = txt.charAt(j);
          // characters outside printable ASCII count double.
          if (ch < 0x20 || ch > 0x7e) {
            actualLength += 2;
            if (actualLength == expectLength) {
              overLimit = true;
            } else if (actualLength > expectLength) {
              // the last character does not fit.
              overLimit = true;
            }
          } else {
            actualLength += 1;
            if (actualLength >= expectLength) {
              overLimit = true;
            }
          }
        }
        // Kept for onClick, which compares it with maxLength on submit.
        currentLength = actualLength;
        // counter count.
        tv_counter_count.setText(actualLength + "");
      }
    });

    // Get parameters
    Intent intent = getIntent();
    if (intent != null) {
      // Is local.
      isLocal = intent.getBooleanExtra("EXTRA_IS_LOCAL", false);

      // Is sync.
      isSyncNode = intent.getBooleanExtra("EXTRA_IS_SYNC_NODE", false);

      // profile bean.
      loginBean = (UserLoginInfo.CardBean) intent.getSerializableExtra("login_bean");

      // node meta.
      nodeMeta = (NodeMetaEntity) intent.getSerializableExtra("extra_node_meta_bean");

      // An account card takes priority over node metadata when both extras are present; a null
      // nickname is shown as empty text.
      if (null != loginBean) {
        et_nickname.setText(loginBean.nickname != null? loginBean.nickname: "");
      } else if (null != nodeMeta) {
        et_nickname.setText(nodeMeta.getNickname() != null? nodeMeta.getNickname(): "");
      }

      // The checkbox label names the node only in node mode with metadata present.
      if (isSyncNode && null != nodeMeta) {
        cb_sync_all_node.setText(getString(R.string.sync_x_node, nodeMeta.getName()));
      }
    }
  }

  @OnClick({ R.id.btn_submit }) public void onClick(View view) {
    // Check network
    if (!isLocal && !NetworkUtils.isNetworkAvailable(this)) {
      ToastPoster.showShortToastRes(R.string.net_gone);
      return;
    }
    // Save information
    switch (view.getId()) {
      case R.id.btn_submit:
        // too many characters.
        if (currentLength > maxLength) {
          layout_name.setError(getString(R.string.the_number_of_characters_exceeds_the_limit));
        } else {
          tv_error.setText("");
          // show saving.
          btn_submit.setText(R.string.submitting);
          btn_submit.setClickable(false);
          // nickname.
          nickname = et_nickname.getText().toString();
          if (TextUtils.isEmpty(nickname)) {
            nickname = "";
          }
          // check profile edit interval.
          if (isSyncNode && nodeMeta != null) {
            int uptm = nodeMeta.getNicknameUptm();
            // Times are in seconds, matching DateUtil.nowSeconds().
            int expiredTime = uptm + nodeMeta.getEditInterval();
            // Edit too frequently.
            if (expiredTime > DateUtil.nowSeconds()) {
              resetSubmitButton();
              tv_error.setText(getString(R.string.nickname_can_change_after_days,
                  (expiredTime - DateUtil.nowSeconds()) / 86400 + 1));
              return;
            } else if (nickname.equals(nodeMeta.getNickname())) {
              resetSubmitButton();
              tv_error.setText(R.string.nickname_cannot_be_same);
              return;
            }
          } else if (!isLocal && !isSyncNode && loginBean != null) {
            // 90 days after the last change.
            int expiredTime = loginBean.nickname_uptm + 90 * 86400;
            // Edit too frequently.
            if (expiredTime > DateUtil.nowSeconds()) {
              resetSubmitButton();
              tv_error.setText(getString(R.string.nickname_can_change_after_days,
                  (expiredTime - DateUtil.nowSeconds()) / 86400 + 1));
              return;
            } else if (nickname.equals(loginBean.nickname)) {
              resetSubmitButton();
              tv_error.setText(R.string.nickname_cannot_be_same);
              return;
            }
          }

          // sync to node.
          if (isSyncNode) {
            tv_error.setText("");
            // Besides empty text, the literal word "null" in any letter case is refused.
            if (TextUtils.isEmpty(nickname) || "null".equalsIgnoreCase(nickname)) {
              et_nickname.setError(getString(R.string.cannot_be_empty));
              resetSubmitButton();
            } else if (nodeMeta == null) {
              tv_error.setText(R.string.node_meta_cannot_be_empty);
              resetSubmitButton();
            } else if (TextUtils.isEmpty(nodeMeta.getSid())) {
              tv_error.setText(R.string.sid_cannot_be_empty);
              resetSubmitButton();
            } else {
              // node request parameters.
              String sid = nodeMeta.getSid();
              int uid = nodeMeta.getUid();
              String rootUrl = nodeMeta.getRootUrl();
              String ver = nodeMeta.getVer();
              // Copied to a final local so the anonymous callback can capture it.
              final String finalNickName = nickname;

              // save nickname.
              ApiClientFactory.createServiceForUrl(rootUrl)
                  .postNickname(ver, uid, sid, finalNickName)
                  .compose(bindToLifecycle())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new NicknameSaveCallback(activity, finalNickName, 0),
                      new NicknameSaveCallback(activity, rootUrl, 1));
            }
          } else {
            if (isLocal) {
              // A new card is created when none was passed, so local mode works without the
              // login_bean extra.
              if (null == loginBean) {
                loginBean = new UserLoginInfo.CardBean();
              }
              // save.
              loginBean.nickname = nickname;
              LoginPrefs.saveLoginBean(loginBean);
              // A local save closes the screen at once, so the button is never reset on this path.
              finish();
            } else {
              // Account mode reads uid and sid from LoginPrefs; missing values fall back to 0 and
              // "".
              int uid = LoginPrefs.getInt("login_uid", DEFAULT_VALUE);
              String sid = LoginPrefs.getString("login_sid", "");
              ApiClientFactory.createDefaultService()
                  .editNickname(uid, sid, nickname).compose(bindToLifecycle())
                  .doOnSubscribe(new ActionDispatcher(this, 11))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new NicknameSubmitCallback(this, 0), new NicknameSubmitCallback(this, 1));
            }
          }
        }
        break;
    }
  }

  /**
   * Restores the idle label and clickability that onClick removes before validating.
   */
  public final void resetSubmitButton() {
    btn_submit.setText(R.string.submit);
    btn_submit.setClickable(true);
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    // The Up arrow behaves like Back, and the event is still passed on to super.
    if (item.getItemId() == android.R.id.home) {
      this.onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
}
