/*
 * Holds a feedback activity and a mode so it can be used as an RxJava zero-argument action.
 * FeedbackSubmitTask passes one built with mode 1 as the doOnSubscribe callback of its submission.
 */
package app.feedback2;

import com.ixlerio.app.module.feedback.FeedbackMsgActivity;

import rx.functions.Action0;

public final class FeedbackActivityAction implements Action0 {
    public final int mode;
    public final FeedbackMsgActivity activity;

    public FeedbackActivityAction(FeedbackMsgActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void call() {
        switch (mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
