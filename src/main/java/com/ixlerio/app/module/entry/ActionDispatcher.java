/*
 * Runs a before-load step, chosen by an integer type, on a target of the matching class, as an
 * RxJava Action0. Type 0 shows and spins the game centre's progress circle and hides its list, and
 * GameCentreCallback later reverses this. Types 2 to 7 and 12 call setProgressState on one of
 * several bangumi screens or the user details screen. Every other type does nothing.
 */
package com.ixlerio.app.module.entry;

import android.view.View;

import com.ixlerio.app.module.home.bangumi.BangumiDetailsActivity;
import com.ixlerio.app.module.home.bangumi.BangumiIndexActivity;
import com.ixlerio.app.module.home.bangumi.BangumiScheduleActivity;
import com.ixlerio.app.module.home.bangumi.NewBangumiSerialActivity;
import com.ixlerio.app.module.home.bangumi.SeasonNewBangumiActivity;
import com.ixlerio.app.module.home.bangumi.SpecialDetailsActivity;
import com.ixlerio.app.module.user.UserInfoDetailsActivity;

import rx.functions.Action0;

public final class ActionDispatcher implements Action0 {

    /**
     * Selects the branch in call. It must agree with the runtime class of target, since each
     * branch casts target without checking.
     */
    public final int type;
    /**
     * The screen that call acts on. If its class does not match the chosen type, call throws
     * ClassCastException.
     */
    public final Object target;

    public ActionDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void call() {
        switch (type) {
            case 0: {
                GameCentreActivity activity = (GameCentreActivity) target;
                activity.mCircleProgressView.setVisibility(View.VISIBLE);
                activity.mCircleProgressView.startSpinning();
                activity.mRecycle.setVisibility(View.GONE);
                break;
            }
            // Types 1 and 8 to 11, and any unknown value, leave the target untouched.
            case 1:
                break;
            case 2:
                ((BangumiDetailsActivity) target).setProgressState();
                break;
            case 3:
                ((BangumiIndexActivity) target).setProgressState();
                break;
            case 4:
                ((BangumiScheduleActivity) target).setProgressState();
                break;
            case 5:
                ((NewBangumiSerialActivity) target).setProgressState();
                break;
            case 6:
                ((SeasonNewBangumiActivity) target).setProgressState();
                break;
            case 7:
                ((SpecialDetailsActivity) target).setProgressState();
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                ((UserInfoDetailsActivity) target).setProgressState();
                break;
            default:
                break;
        }
    }
}
