package com.ixlerio.app.module.user;

import app.bean.user.UserLoginInfo;
import com.ixlerio.app.R;

import rx.functions.Action1;

import app.util.LoginPrefs;
import app.util.ToastPoster;

/**
 * Handler for the account nickname change. Type 0 is the server's answer: success stores the new
 * card and closes the editor, a refusal shows the failure text; other types only toast.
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
				this.activity.resetSubmitButton();
				if (activity.loginInfo.code == 1 && activity.loginInfo.card != null) {
					LoginPrefs.saveLoginBean(activity.loginInfo.card);
					activity.finish();
				} else {
					this.activity.tv_error.setText(R.string.submit_faild);
				}
				break;
			default:
				this.activity.resetSubmitButton();
				ToastPoster.showShortToastRes(R.string.submit_faild);
				break;
		}
	}
}
