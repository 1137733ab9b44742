/*
 * Handles password change and sign-out results for UserEditorPasswordActivity, with the
 * constructor's type choosing the branch. Type 0 stores a successful answer and closes, type 1
 * reports a failed request, type 2 stores the answer and closes without checking it, and any other
 * type toasts a sign-out failure. Only types 0 and 1 restore the submit button.
 */
package com.ixlerio.app.module.user;

import app.bean.user.UserLoginInfo;
import com.ixlerio.app.R;

import rx.functions.Action1;

import app.util.Digests;
import app.util.LoginPrefs;
import app.util.ToastPoster;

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
				// The account keeps its session; the stored password becomes the new one, hashed
				// as the editor checks it.
				if (activity.loginInfo.code == 1 && activity.loginInfo.card != null) {
					// Username and auto-login flag are reread from prefs so only the password
					// entry changes; the digest input is the new password followed by the
					// lowercased app name.
					LoginActivity.saveLogin(activity.loginInfo, LoginPrefs.getString("login_username", ""),
							Digests.digestHex("SHA1", activity.newPassword + activity.getString(R.string.app_name).toLowerCase()),
							LoginPrefs.getBoolean("login_auto", false));
					activity.finish();
				} else {
					activity.tv_error.setText(R.string.submit_faild);
				}
				break;
			case 1:
				activity.btn_submit.setText(R.string.submit);
				activity.btn_submit.setClickable(true);
				ToastPoster.showShortToastRes(R.string.submit_faild);
				break;
			case 2:
				activity.loginInfo = (UserLoginInfo) p1;
				activity.finish();
				break;
			default:
				ToastPoster.showShortToastRes(R.string.signout_failed);
				break;
		}
	}
}
