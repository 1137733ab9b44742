/*
 * Handles login results for LoginActivity, with the constructor's type choosing the branch: type 0
 * stores the returned UserLoginInfo for showLoginResult to act on, and any other type shows the
 * failure text; both first restore the sign-in button.
 */
package com.ixlerio.app.module.user;

import app.bean.user.UserLoginInfo;
import com.ixlerio.app.R;

import rx.functions.Action1;

public final class LoginCallback implements Action1 {

	public final int type;
	public final LoginActivity activity;

	public LoginCallback(LoginActivity p1, int p2) {
		this.type = p2;
		this.activity = p1;
	}

	@Override
	public final void call(Object p1) {
		switch (this.type) {
			case 0:
				activity.loginInfo = (UserLoginInfo) p1;
				activity.btn_login.setText(R.string.signin);
				activity.btn_login.setClickable(true);
				activity.showLoginResult();
				break;
			default:
				activity.btn_login.setText(R.string.signin);
				activity.btn_login.setClickable(true);
				activity.tv_error.setText(R.string.signin_failed);
				break;
		}
	}
}
