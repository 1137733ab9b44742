/*
 * Shows five switches, each mirroring a boolean override flag in GlobalState, with a label that
 * describes the function result it stands for. initData loads the switches from GlobalState, hides
 * the playtest row while GlobalState.disablePlaytest is set, and fills the labels. A tap writes
 * the switch's new state back to its flag, rebuilds all labels and sets GlobalState.resultCode to
 * 19.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.BaseActivity;
import com.ixlerio.app.R;

import app.state.GlobalState;

public class SetOverrideActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_override_isNwjs)
    RelativeLayout layout_override_isNwjs;
    @BindView(R.id.sw_override_isNwjs)
    Switch sw_override_isNwjs;
    @BindView(R.id.tv_override_isNwjs)
    TextView tv_override_isNwjs;
    @BindView(R.id.layout_override_isAndroidChrome)
    RelativeLayout layout_override_isAndroidChrome;
    @BindView(R.id.sw_override_isAndroidChrome)
    Switch sw_override_isAndroidChrome;
    @BindView(R.id.tv_override_isAndroidChrome)
    TextView tv_override_isAndroidChrome;
    @BindView(R.id.layout_override_isMobileDevice)
    RelativeLayout layout_override_isMobileDevice;
    @BindView(R.id.sw_override_isMobileDevice)
    Switch sw_override_isMobileDevice;
    @BindView(R.id.tv_override_isMobileDevice)
    TextView tv_override_isMobileDevice;
    @BindView(R.id.layout_override_isLocalMode)
    RelativeLayout layout_override_isLocalMode;
    @BindView(R.id.sw_override_isLocalMode)
    Switch sw_override_isLocalMode;
    @BindView(R.id.tv_override_isLocalMode)
    TextView tv_override_isLocalMode;
    @BindView(R.id.layout_override_isPlaytest)
    RelativeLayout layout_override_isPlaytest;
    @BindView(R.id.view_override_isPlaytest)
    View view_override_isPlaytest;
    @BindView(R.id.sw_override_isPlaytest)
    Switch sw_override_isPlaytest;
    @BindView(R.id.tv_override_isPlaytest)
    TextView tv_override_isPlaytest;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_override;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.game_override);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getInt("extra_local_game_type");
        }

        // The switches start from GlobalState rather than from intent extras, so they show
        // whatever values GlobalState currently holds.
        sw_override_isNwjs.setChecked(GlobalState.overrideNwjs);
        sw_override_isAndroidChrome.setChecked(GlobalState.overrideAndroidChrome);
        sw_override_isMobileDevice.setChecked(GlobalState.overrideMobileDevice);
        sw_override_isLocalMode.setChecked(GlobalState.overrideLocalMode);
        sw_override_isPlaytest.setChecked(GlobalState.overridePlaytest);

        // While GlobalState.disablePlaytest is set, the playtest row and its companion view are removed
        // from layout. The flag itself keeps its value.
        if (GlobalState.disablePlaytest) {
            layout_override_isPlaytest.setVisibility(View.GONE);
            view_override_isPlaytest.setVisibility(View.GONE);
        }

        // Labels are filled after the switches are set, so they match the loaded flags.
        refreshOverrideTexts();
    }

    /**
     * Rebuilds all five labels from GlobalState. Each label formats game_override_function around
     * a per-function string, which is itself formatted with return_true or return_false.
     */
    public final void refreshOverrideTexts() {
        if (GlobalState.overrideNwjs) {
            tv_override_isNwjs.setText(getString(R.string.game_override_function, getString(R.string.isNwjs, getString(R.string.return_true))));
        } else {
            tv_override_isNwjs.setText(getString(R.string.game_override_function, getString(R.string.isNwjs, getString(R.string.return_false))));
        }

        // For isAndroidChrome and isMobileDevice the mapping runs the other way: a set flag shows
        // return_false and a cleared flag shows return_true.
        if (GlobalState.overrideAndroidChrome) {
            tv_override_isAndroidChrome.setText(getString(R.string.game_override_function, getString(R.string.isAndroidChrome, getString(R.string.return_false))));
        } else {
            tv_override_isAndroidChrome.setText(getString(R.string.game_override_function, getString(R.string.isAndroidChrome, getString(R.string.return_true))));
        }

        if (GlobalState.overrideMobileDevice) {
            tv_override_isMobileDevice.setText(getString(R.string.game_override_function, getString(R.string.isMobileDevice, getString(R.string.return_false))));
        } else {
            tv_override_isMobileDevice.setText(getString(R.string.game_override_function, getString(R.string.isMobileDevice, getString(R.string.return_true))));
        }

        if (GlobalState.overrideLocalMode) {
            tv_override_isLocalMode.setText(getString(R.string.game_override_function, getString(R.string.isLocalMode, getString(R.string.return_true))));
        } else {
            tv_override_isLocalMode.setText(getString(R.string.game_override_function, getString(R.string.isLocalMode, getString(R.string.return_false))));
        }

        if (GlobalState.overridePlaytest) {
            tv_override_isPlaytest.setText(getString(R.string.game_override_function, getString(R.string.isPlaytest, getString(R.string.return_true))));
        } else {
            tv_override_isPlaytest.setText(getString(R.string.game_override_function, getString(R.string.isPlaytest, getString(R.string.return_false))));
        }
    }

    /**
     * Each switch writes only its own flag, and the state read here is already the toggled value.
     */
    @OnClick({R.id.sw_override_isNwjs, R.id.sw_override_isAndroidChrome, R.id.sw_override_isMobileDevice, R.id.sw_override_isLocalMode, R.id.sw_override_isPlaytest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sw_override_isNwjs:
                GlobalState.overrideNwjs = sw_override_isNwjs.isChecked();
                break;

            case R.id.sw_override_isAndroidChrome:
                GlobalState.overrideAndroidChrome = sw_override_isAndroidChrome.isChecked();
                break;

            case R.id.sw_override_isMobileDevice:
                GlobalState.overrideMobileDevice = sw_override_isMobileDevice.isChecked();
                break;

            case R.id.sw_override_isLocalMode:
                GlobalState.overrideLocalMode = sw_override_isLocalMode.isChecked();
                break;

            case R.id.sw_override_isPlaytest:
                GlobalState.overridePlaytest = sw_override_isPlaytest.isChecked();
                break;
        }
        // All labels are rebuilt, not just the tapped one, so every label matches GlobalState
        // after the tap.
        refreshOverrideTexts();
        // resultCode is set on every tap, even when a switch is toggled back to its starting
        // state.
        GlobalState.resultCode = 19;
    }


    /**
     * The toolbar's up arrow acts like the back button.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
