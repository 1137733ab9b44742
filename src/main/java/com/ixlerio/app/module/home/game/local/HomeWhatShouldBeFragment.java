/*
 * Shows a static layout whose feedback button starts FeedbackActivity. loadData stores the host
 * activity, and the click handler builds the intent from it, adds FLAG_ACTIVITY_NEW_TASK and
 * starts it through that same activity; any other view id reaching onClick does nothing.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import app.base.BaseFragment;

import com.ixlerio.app.R;
import com.ixlerio.app.module.feedback.FeedbackActivity;

public class HomeWhatShouldBeFragment extends BaseFragment {
    public FragmentActivity hostActivity;

    @Override
    public final void loadData() {
        // hostActivity is only assigned here, so onClick needs loadData to have run first.
        hostActivity = getActivity();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home_what_should_be;
    }

    @OnClick({R.id.btn_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback:
                Intent intent = new Intent(hostActivity, FeedbackActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
