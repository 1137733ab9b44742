/*
 * Handles the node's answer to a nickname save for UserEditorNicknameActivity, with the type given
 * at construction choosing the branch. Success records the nickname globally and closes the
 * editor. A refusal explains codes 0, -1 and -2 and re-enables submit. An error shows a message
 * built by BaseActivity.getErrorMessage from the throwable's text and the stored string.
 */
package com.ixlerio.app.module.user;

import app.base.BaseActivity;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;

import rx.functions.Action1;

import app.state.GlobalState;
import app.util.DateUtil;

public final class NicknameSaveCallback implements Action1 {

	public final int type;
	public final UserEditorNicknameActivity activity;
	public final String nickname;

	public NicknameSaveCallback(UserEditorNicknameActivity p1, String p2,
						 int p3) {
		this.type = p3;
		this.activity = p1;
		this.nickname = p2;
	}

	@Override
	public final void call(Object p1) {
		switch (this.type) {
			case 0:
				NodeBooleanResponseInfo info = (NodeBooleanResponseInfo) p1;
				int code = info.r;
				if (info.isSuccess()) {
					GlobalState.nickname = nickname;
					activity.finish();
				} else {
					if (code == 0) {
						activity.tv_error.setText(R.string.submit_faild);
					} else if (code == -1) {
						int changedAt = activity.nodeMeta.getNicknameUptm();
						int nextChange = activity.nodeMeta.getEditInterval() + changedAt;
						// Same count as for avatars but from nicknameUptm: remaining seconds /
						// 86400 + 1, so 172800 seconds left shows 3 days.
						activity.tv_error.setText(activity.getString(R.string.nickname_can_change_after_days,
								(nextChange - DateUtil.nowSeconds()) / 86400 + 1));
					} else if (code == -2) {
						activity.tv_error.setText(R.string.nickname_duplicate);
					}
					// Submit is re-enabled on every refusal, including codes other than 0, -1 and
					// -2, which set no text.
					activity.resetSubmitButton();
				}
				break;
			default:
				// The error path gets the node's root URL in the nickname slot; it names the host
				// in the error text.
				Throwable error = (Throwable) p1;
				activity.resetSubmitButton();
				String message = BaseActivity.getErrorMessage(activity, error.getMessage(), nickname);
				activity.tv_error.setText(message);
				break;
		}
	}
}
