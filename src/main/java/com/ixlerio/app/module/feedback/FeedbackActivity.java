/*
 * Hosts the feedback thread list: a toolbar with an up arrow, a FeedbackFragment placed in the
 * container, and a floating add button that opens an empty message screen. getLayoutId, initViews
 * and initData are BaseActivity overrides. initViews needs mToolbar to be bound already. initData
 * clears FeedbackFragment.isFirstLoad before creating the fragment, which lets the fragment build
 * its list without waiting for its visibility check. The add button builds a FeedbackInfo.Bean
 * from device details and hands it to FeedbackMsgActivity.start.
 */
package com.ixlerio.app.module.feedback;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;

import app.base.BaseActivity;
import app.util.LoginPrefs;
import app.util.NetworkUtils;
import app.util.ToastPoster;
import app.util.ToolbarHelper;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Zero, passed for several numeric fields of a newly built feedback bean.
     */
    public static final int DEFAULT_VALUE = 0;

    @OnClick(R.id.fab_add)
    public void onClick(View view) {
        // The network check comes before the id switch, so nothing opens while offline and the
        // user sees the net_gone toast instead.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastPoster.showShortToastRes(R.string.net_gone);
            return;
        }

        switch (view.getId()) {
            case R.id.fab_add:
                // The bean carries the device UUID from LoginPrefs (an empty string if none is
                // stored), the feedback_msg text, and the device brand, model, OS release and app
                // version name. Its numeric fields are left at DEFAULT_VALUE or 1.
                FeedbackInfo.Bean feedbackInfo = new FeedbackInfo.Bean(
                        DEFAULT_VALUE,
                        1,
                        LoginPrefs.getString("DEVICE_UUID", ""),
                        "",
                        getString(R.string.feedback_msg),
                        "",
                        "",
                        DEFAULT_VALUE,
                        DEFAULT_VALUE,
                        DEFAULT_VALUE,
                        Build.BRAND,
                        Build.MODEL,
                        Build.VERSION.RELEASE,
                        NetworkUtils.getVersionName()
                );
                // The bean travels to the message screen as a Parcelable extra.
                FeedbackMsgActivity.start(this, feedbackInfo);
                break;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initViews() {
        // The title is set before setSupportActionBar so that the action bar shows it.
        mToolbar.setTitle(R.string.about_feedback);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow produces the android.R.id.home item handled in onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ToolbarHelper.setupStatusBar(this);
        ToolbarHelper.setupToolbar(this, mToolbar);
    }

    @SuppressLint("LongLogTag")
    @Override
    public final void initData(Bundle savedInstanceState) {
        // Because this static is cleared first, FeedbackFragment.onUserVisible skips its
        // initialized/userVisible guard and sets the list up on the first loadData call.
        FeedbackFragment.isFirstLoad = false;
        FeedbackFragment fragment = new FeedbackFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment was just created, so it is not yet added and goes into R.id.container on
        // each initData run.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.container, fragment);
        }
        fragmentTransaction.show(fragment).commit();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home acts as back, and the item is still passed on to the superclass afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
