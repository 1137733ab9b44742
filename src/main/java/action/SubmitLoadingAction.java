package action;

import com.ixlerio.app.R;
import com.ixlerio.app.module.user.UserEditorPasswordActivity;

import rx.functions.Action0;

/**
 * Runs when the password change is sent: shows the submitting state until the answer comes back.
 */
public final class SubmitLoadingAction implements Action0 {
    public final UserEditorPasswordActivity activity;
    public final int type;

    public SubmitLoadingAction(UserEditorPasswordActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void call() {
        activity.btn_submit.setText(R.string.submitting);
        activity.btn_submit.setClickable(false);
    }
}
