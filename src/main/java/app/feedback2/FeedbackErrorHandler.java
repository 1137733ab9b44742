/*
 * Acts as the error callback of the feedback submission stream. Whatever mode it is built with, it
 * shows a short toast from the submit-failure string resource. FeedbackSubmitTask builds it with
 * mode 1.
 */
package app.feedback2;

import com.ixlerio.app.R;
import com.ixlerio.app.module.feedback.FeedbackMsgActivity;

import app.util.ToastPoster;

import rx.functions.Action1;

public final class FeedbackErrorHandler implements Action1 {
    public final int mode;
    public final FeedbackMsgActivity activity;

    public FeedbackErrorHandler(FeedbackMsgActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        switch (mode) {
            case 0:
                ToastPoster.showShortToastRes(R.string.submit_faild);
                return;
            default:
                ToastPoster.showShortToastRes(R.string.submit_faild);
        }
    }
}
