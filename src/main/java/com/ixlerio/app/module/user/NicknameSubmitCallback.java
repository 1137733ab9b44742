package com.ixlerio.app.module.user;

import app.bean.user.UserLoginInfo;
import com.ixlerio.app.R;

import rx.functions.Action1;

import app.util.ToastPoster;

/**
 * Handler for a login result while editing the nickname. Type 0 stores the login info and shows
 * the failure text; other types only toast.
 */
public final class NicknameSubmitCallback implements Action1 {

	public final int type;
	public final UserEditorNicknameActivity activity;

	public NicknameSubmitCallback(UserEditorNicknameActivity p1, int p2) {
		this.type = p2;
		this.activity = p1;
	}

	@Override
	public final void call(Object arg) {
		switch (this.type) {
			case 0:
				this.activity.loginInfo = (UserLoginInfo) arg;
				this.activity.resetSubmitState();
				this.activity.tv_error.setText(R.string.submit_faild);
				break;
			default:
				this.activity.resetSubmitState();
				ToastPoster.showShortToastRes(R.string.submit_faild);
				break;
		}
	}
}
