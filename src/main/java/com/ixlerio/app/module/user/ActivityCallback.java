package com.ixlerio.app.module.user;

import android.preference.PreferenceManager;

import app.bean.user.UserLoginInfo;
import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;

import rx.functions.Action1;

/**
 * Sign-out result of UserSettingActivity. Type 0 is the server's answer: on success the stored
 * login is removed and the screen closes. Type 1 (a request error) and a refusal show the failure
 * and give the button back.
 */
public final class ActivityCallback implements Action1 {

	public final int type;
	public final UserSettingActivity activity;

	public ActivityCallback(UserSettingActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void call(Object o) {
		if (type == 0 && ((UserLoginInfo) o).code == 1) {
			PreferenceManager.getDefaultSharedPreferences(IxleRioApplication.instance).edit()
					.remove("login_username").remove("login_password").remove("login_uid").remove("login_sid")
					.remove("login_timestamp").remove("login_auto").remove("login_bean")
					.apply();
			activity.finish();
			return;
		}
		activity.tv_error.setText(R.string.signout_failed);
		activity.btn_logout.setText(R.string.signout);
		activity.btn_logout.setClickable(true);
	}
}
