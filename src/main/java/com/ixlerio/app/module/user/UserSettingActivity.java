/*
 * Shows the signed-in account's profile and routes each row to a dialog or an editor screen. The
 * card arrives as the login_bean intent extra in initData, and onResume replaces it with the card
 * saved in LoginPrefs, which the editor callbacks update, so returning from an editor refreshes
 * the nickname and avatar. Clicks need network access, and sign-out sends a logout request handled
 * by ActivityCallback. initData also renews the stored session from saved credentials once a day
 * when auto-login is on.
 */
package com.ixlerio.app.module.user;

import listeners.CopyUidDialogListener;
import listeners.CopyUsernameDialogListener;
import app.dialogs.NoOpDialogListener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.BaseActivity;
import app.bean.user.UserLoginInfo;
import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.ActionDispatcher;
import com.ixlerio.app.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.net.ApiClientFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.util.DateUtil;
import app.util.LoginPrefs;
import app.util.NetworkUtils;
import app.util.ToastPoster;
import app.util.ToolbarHelper;

public class UserSettingActivity extends BaseActivity {

	public static final int INITIAL_VALUE;

	static {
		INITIAL_VALUE = 0;
	}

	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	@BindView(R.id.tv_error)
	TextView tv_error;

	@BindView(R.id.btn_logout)
	Button btn_logout;

	@BindView(R.id.user_avatar_view)
	CircleImageView user_avatar_view;

	public UserLoginInfo loginInfo;
	/**
	 * Card handed to the editors as login_bean; set from the intent in initData and replaced by
	 * the stored card on each onResume that finds one.
	 */
	public UserLoginInfo.CardBean loginBean;

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_setting;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void initViews() {
		mToolbar.setTitle(getString(R.string.profile_edit));
		setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		ToolbarHelper.setupStatusBar(this);
		ToolbarHelper.setupToolbar(this, mToolbar);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar up arrow acts as back, and the item is still passed to the superclass.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@OnClick({R.id.btn_logout, R.id.rl_avatar, R.id.rl_username, R.id.rl_password,
			  R.id.rl_nickname, R.id.rl_uid})
	public void onClick(View view) {
		// Every row, not only sign-out, is blocked while offline, and the toast is the only
		// feedback.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastPoster.showShortToastRes(R.string.net_gone);
			return;
		}
		UserLoginInfo.CardBean bean;
		Intent intent;
		switch (view.getId()) {
			case R.id.btn_logout:
				// Old error text is cleared and the button disabled while the request runs, so a
				// second tap cannot start another logout.
				tv_error.setText("");
				btn_logout.setText(R.string.signing_out);
				btn_logout.setClickable(false);
				int uid;
				String sid;
				// Logout sends the uid and sid stored at login, not the card's uid.
				uid = LoginPrefs.getInt("login_uid", 0);
				sid = LoginPrefs.getString("login_sid", "");
				// The request runs on the io scheduler, results arrive on the main thread, and
				// bindToLifecycle ties the subscription to this activity; both outcomes go to
				// ActivityCallback, told apart by 0 and 1.
				ApiClientFactory.createDefaultService().logout(uid, sid)
								.compose(bindToLifecycle())
								.doOnSubscribe(new ActionDispatcher(this, 13))
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new ActivityCallback(this, 0), new ActivityCallback(this, 1));
				break;
			case R.id.rl_uid:
				AlertDialog.Builder builder = new AlertDialog.Builder(
						new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
				builder.setTitle(R.string.uid);
				// The uid comes from loginBean, so this row relies on a card loaded by initData or
				// onResume.
				builder.setMessage(String.valueOf(loginBean.uid));
				builder.setPositiveButton(R.string.ok, new NoOpDialogListener());
				builder.setNegativeButton(R.string.copy, new CopyUidDialogListener(this));
				builder.show();
				break;
			case R.id.rl_username:
				AlertDialog.Builder ad3 = new AlertDialog.Builder(
						new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
				ad3.setTitle(R.string.username);
				// Unlike the masked row, the dialog shows the full stored username.
				ad3.setMessage(LoginPrefs.getString("login_username", ""));
				ad3.setPositiveButton(R.string.ok, new NoOpDialogListener());
				ad3.setNegativeButton(R.string.copy, new CopyUsernameDialogListener(this));
				ad3.show();
				break;
			case R.id.rl_password:
				bean = loginBean;
				// Each editor gets the current card under the same login_bean key this activity
				// reads.
				intent = new Intent(this, UserEditorPasswordActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("login_bean", bean);
				startActivity(intent);
				break;
			case R.id.rl_nickname:
				bean = loginBean;
				intent = new Intent(this, UserEditorNicknameActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("login_bean", bean);
				startActivity(intent);
				break;
			case R.id.rl_avatar:
				bean = loginBean;
				intent = new Intent(this, UserEditorAvatarActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("login_bean", bean);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void initData(Bundle bundle) {
		Intent intent = getIntent();
		if (intent != null) {
			UserLoginInfo.CardBean card = (UserLoginInfo.CardBean) intent.getSerializableExtra("login_bean");
			loginBean = card;
			if (card != null) {
				tv_uid.setText("");
				String username = LoginPrefs.getString("login_username", "");
				// Masks the username: empty stays empty, up to 5 characters becomes six stars
				// (alice gives ******), and longer names keep the first and last letter (alexander
				// gives a******r).
				int len = username.length();
				if (len == 0) {
					username = "";
				} else if (len <= 5) {
					username = "******";
				} else {
					username = username.substring(0, 1) + "******" + username.substring(len - 1, len);
				}
				tv_username.setText(username);
				tv_password.setText(R.string.hidden_password);
				// An empty or null nickname shows as blank text.
				if (!TextUtils.isEmpty(card.nickname)) {
					tv_nickname.setText(card.nickname);
				} else {
					tv_nickname.setText("");
				}
				if (!TextUtils.isEmpty(card.avatar)) {
					// The avatar loads only when the card has a URL; Glide caches it on disk and
					// shows the launcher icon until it loads.
					Glide.with(this).load(card.avatar)
							.centerCrop()
							.dontAnimate()
							.placeholder(R.mipmap.ic_launcher)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.into(user_avatar_view);
				}
			}
		}
		// Re-login runs only with auto-login on and at least a day since the stored timestamp:
		// with timestamp 1000, a now of 87400 triggers it and 87399 does not.
		if (LoginPrefs.getBoolean("login_auto", false)
				&& (LoginPrefs.getInt("login_timestamp", 0) + 86400 <= DateUtil.nowSeconds())) {
			String account = LoginPrefs.getString("login_username", "");
			String password = LoginPrefs.getString("login_password", "");
			if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
				String uuid = LoginPrefs.getString("DEVICE_UUID", "");
				// The stored password string is sent as is, with the stored device UUID; errors
				// are dropped without feedback.
				ApiClientFactory.createDefaultService().login(account, password, uuid, 2).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(info -> {
									// A fresh session for the same account; a refusal keeps the old one.
									if (info.code == 1) LoginActivity.saveLogin(info, account, password, true);
								}, error -> { });
			}
		}
	}

	@BindView(R.id.tv_nickname)
	TextView tv_nickname;
	@BindView(R.id.tv_username)
	TextView tv_username;
	@BindView(R.id.tv_password)
	TextView tv_password;
	@BindView(R.id.tv_uid)
	TextView tv_uid;

	@Override
	public void onResume() {
		super.onResume();
		// Reloading the saved card here picks up changes the editors stored while this screen was
		// paused.
		UserLoginInfo.CardBean bean = (UserLoginInfo.CardBean) LoginPrefs.loadLoginBean();
		if (bean != null) {
			bean.toString();
			if (!TextUtils.isEmpty(bean.avatar)) {
				Glide.with(this).load(bean.avatar)
						.centerCrop()
						.dontAnimate()
						.placeholder(R.mipmap.ic_launcher)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(user_avatar_view);
			}
			// Unlike initData, the nickname is set without an emptiness check.
			tv_nickname.setText(bean.nickname);
			loginBean = bean;
		}
	}
}
