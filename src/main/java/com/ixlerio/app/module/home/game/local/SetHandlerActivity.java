/*
 * Shows a single switch for the svactors handling option. It starts the switch from an intent
 * extra and writes each tap's result to GlobalState together with resultCode 17.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.BaseActivity;
import com.ixlerio.app.R;

import app.state.GlobalState;

public class SetHandlerActivity extends BaseActivity {

    public static final int DEFAULT_TYPE = 0;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_handle_svactors)
    RelativeLayout layout_handle_svactors;
    @BindView(R.id.sw_handle_svactors)
    Switch sw_handle_svactors;
    /**
     * Stays false when the extra is absent, since Bundle.getBoolean returns false for a missing
     * key.
     */
    public boolean handleSvActors = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_handler;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.game_handler);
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

            handleSvActors = extras.getBoolean("EXTRA_LOCAL_GAME_HANDLE_SVACTORS");

        }
        // The switch is set even without extras, so it shows the false default.
        sw_handle_svactors.setChecked(handleSvActors);
    }

    /**
     * Bound to the switch itself rather than its row, so a tap on the row's other area does
     * nothing.
     */
    @OnClick(R.id.sw_handle_svactors)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sw_handle_svactors:
                // GlobalState.handleSvActors takes the switch state after the tap.
                GlobalState.handleSvActors = sw_handle_svactors.isChecked();
        }
        // resultCode is written after every tap, whatever the new switch state is.
        GlobalState.resultCode = 17;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
