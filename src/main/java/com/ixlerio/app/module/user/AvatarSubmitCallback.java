/*
 * Handles the results of avatar submission for UserEditorAvatarActivity, with the int given at
 * construction choosing the branch, so one class serves as both success and error subscriber. A
 * successful node reply records the new avatar path globally and closes the editor. A refused node
 * reply shows a reason and re-enables submit. An account reply is stored as a card before closing.
 */
package com.ixlerio.app.module.user;

import app.bean.user.UserLoginInfo;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;

import rx.functions.Action1;

import app.state.GlobalState;
import app.util.DateUtil;
import app.util.LoginPrefs;
import app.util.ToastPoster;

/**
 * Result handler for avatar submission. Type 0 is the node's response, type 1 the account's,
 * and any other type is a request error.
 */
public final class AvatarSubmitCallback implements Action1 {

	public final int type;
	public final UserEditorAvatarActivity activity;

	public AvatarSubmitCallback(UserEditorAvatarActivity p1, int p2) {
		this.type = p2;
		this.activity = p1;
	}

	@Override
	public final void call(Object p1) {
		switch (this.type) {
			case 0:
				NodeBooleanResponseInfo info = (NodeBooleanResponseInfo) p1;
				int code = info.r;
				if (info.isSuccess()) {
					GlobalState.avatarUrl = activity.avatarPath;
					activity.finish();
				} else {
					if (code == 0) {
						activity.tv_error.setText(R.string.submit_faild);
					} else if (code == -1) {
						int changedAt = activity.nodeMeta.getAvatarUptm();
						int nextChange = activity.nodeMeta.getEditInterval() + changedAt;
						// Days left are (avatarUptm + edit interval - now) / 86400 + 1 with
						// integer division, so 100000 seconds left gives 1 + 1 = 2 days, and 3600
						// seconds left still shows 1 day.
						activity.tv_error.setText(activity.getString(R.string.avatar_can_change_after_days,
								(nextChange - DateUtil.nowSeconds()) / 86400 + 1));
					} else if (code == -2) {
						activity.tv_error.setText(R.string.changed_nothing);
					}
					// Every refusal re-enables submit; a code other than 0, -1 or -2 leaves the
					// error text as it was.
					activity.resetSubmitButton();
				}
				break;
			case 1:
				activity.userInfo = (UserLoginInfo) p1;
				activity.resetSubmitButton();
				// The account's new card (with the uploaded avatar) replaces the stored one.
				if (activity.userInfo.code == 1 && activity.userInfo.card != null) {
					LoginPrefs.saveLoginBean(activity.userInfo.card);
					activity.finish();
				} else {
					activity.tv_error.setText(R.string.submit_faild);
				}
				break;
			default:
				activity.resetSubmitButton();
				ToastPoster.showShortToastRes(R.string.submit_faild);
				break;
		}
	}
}
