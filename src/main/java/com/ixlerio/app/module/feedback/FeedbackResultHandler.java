/*
 * Handles two Rx results chosen by type. Type 0 takes a FeedbackResponseInfo for
 * FeedbackMsgActivity, updates the activity's static feedbackInfo and publishes it to GlobalState.
 * Any other type takes a ChangelogResponseInfo for FeedbackMsgFragment and rewrites the text of
 * its first message. The constructor's response-code argument is used as a timestamp in the first
 * case and as the status number in the second.
 */
package com.ixlerio.app.module.feedback;



import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.changelog.ChangelogResponseInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.ixlerio.app.entity.feedback.FeedbackResponseInfo;

import app.state.GlobalState;
import app.util.DateUtil;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Handles the picture upload result and the changelog result for solved feedback.
 */
public final class FeedbackResultHandler implements Action1<Object> {
    public final int type;
    public final Object target;
    public final int code;

    public FeedbackResultHandler(final Object _target, final int _responseCode, final int _type) {
        type = _type;
        target = _target;
        code = _responseCode;
    }

    @Override
    public void call(Object objs) {
        switch (type) {
            case 0:
                // Both casts throw ClassCastException if the target or the result does not match
                // the type-0 path.
                final FeedbackMsgActivity activityOwner = (FeedbackMsgActivity) target;
                final FeedbackResponseInfo response = (FeedbackResponseInfo) objs;

                // Id 0 means no feedback record exists yet. It takes the fid from the response,
                // and feedbackIsNewThread is set only on this path.
                if (FeedbackMsgActivity.feedbackInfo.getId() == 0) {
                    FeedbackMsgActivity.feedbackInfo.setId(response.getCard().getFid());
                    FeedbackMsgActivity.feedbackInfo.setSubject(activityOwner.getString(R.string.msg_type_img));
                    FeedbackMsgActivity.feedbackInfo.setTimestamp(code);
                    FeedbackMsgActivity.feedbackInfo.setMsgType(1);
                    activityOwner.mToolbar.setTitle(activityOwner.getString(R.string.msg_type_img));
                    GlobalState.feedbackIsNewThread = true;
                } else {
                    // An existing thread keeps its id and subject; only the message text,
                    // timestamp and message type change.
                    FeedbackMsgActivity.feedbackInfo.setMsg(activityOwner.getString(R.string.msg_type_img));
                    FeedbackMsgActivity.feedbackInfo.setTimestamp(code);
                    FeedbackMsgActivity.feedbackInfo.setMsgType(1);
                    GlobalState.feedbackIsNewThread = false;
                }

                // GlobalState receives the same object, not a copy, so later changes to the
                // activity's feedbackInfo show there too.
                GlobalState.feedbackInfo = FeedbackMsgActivity.feedbackInfo;

                break;
            default:
                final FeedbackMsgFragment fragment = (FeedbackMsgFragment) target;
                final ChangelogResponseInfo changelogResponseInfo = (ChangelogResponseInfo) objs;
                final ArrayList messages = fragment.messages;

                // Code 1 fills the solved text with the version name, changelog, size, size unit
                // and relative time; any other code falls back to the plain solved text formatted
                // with the status number.
                if (changelogResponseInfo.getCode() == 1) {
                    // getSizeUnit is used as an index into the file_size array, so it must fall
                    // within that array's bounds.
                    final String[] sizeUnit = IxleRioApplication.instance.getResources().getStringArray(R.array.file_size);
                    ((FeedbackMsgInfo.ListBean) messages.get(0)).setMsg(
                            fragment.getString(R.string.msg_type_solved1,
                                    changelogResponseInfo.getCard().getVersionName(),
                                    changelogResponseInfo.getCard().getChangelog(),
                                    changelogResponseInfo.getCard().getSize(),
                                    sizeUnit[changelogResponseInfo.getCard().getSizeUnit()],
                                    DateUtil.timeAgo(changelogResponseInfo.getCard().getTimestamp())));
                } else {
                    ((FeedbackMsgInfo.ListBean) messages.get(0)).setMsg(fragment.getString(R.string.msg_type_solved, code));
                }

                // A full refresh is used because only the first message changed in place and no
                // items were added; messages must be non-empty for the get(0) calls above.
                fragment.wrapperAdapter.notifyDataSetChanged();

                break;
        }
    }
}
