package com.ixlerio.app.module.user;

import app.bean.user.UserLoginInfo;
import com.ixlerio.app.R;

import rx.functions.Action1;

import app.util.ToastPoster;

/**
 * Result handler for UserEditorPasswordActivity. Types 0 and 2 receive a UserLoginInfo, type 1 is
 * a submit failure, and any other type is a sign-out failure.
 */
public final class PasswordSubmitCallback implements Action1 {

	public final int type;
	public final UserEditorPasswordActivity activity;

	public PasswordSubmitCallback(UserEditorPasswordActivity p1, int p2) {
		this.type = p2;
		this.activity = p1;
	}

	@Override
	public final void call(Object p1) {
		switch (this.type) {
			case 0:
				activity.loginInfo = (UserLoginInfo) p1;
				activity.btn_submit.setText(R.string.submit);
				activity.btn_submit.setClickable(true);
				// always ends in a NullPointerException
				throw new NullPointerException();
			// Type 1 re-enables submit and toasts the failure. The button label is restored first.
			case 1:
				activity.btn_submit.setText(R.string.submit);
				activity.btn_submit.setClickable(true);
				ToastPoster.showShortToastRes(R.string.submit_faild);
				break;
			case 2:
				activity.loginInfo = (UserLoginInfo) p1;
				// always ends in a NullPointerException
				throw new NullPointerException();
			// Any other type only toasts the sign-out failure and leaves the button as it is.
			default:
				ToastPoster.showShortToastRes(R.string.signout_failed);
				break;
		}
	}
}
