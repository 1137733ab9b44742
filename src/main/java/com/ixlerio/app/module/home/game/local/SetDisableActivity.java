/*
 * Shows six switches, each mapped one to one to a boolean in GlobalState, such as disablePlaytest
 * or disableSave. initData reads the launching intent's game type, finishes the activity for types
 * 3 and 4, and sets each switch from its GlobalState flag. A tap on a switch writes that switch's
 * new state back to its flag and sets GlobalState.resultCode to 16. The flags are changed at once
 * on each tap, with no confirm step.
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

import com.ixlerio.app.R;

import app.base.BaseActivity;
import app.state.GlobalState;

public class SetDisableActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_disable_playtest)
    RelativeLayout layout_disable_playtest;
    @BindView(R.id.sw_disable_playtest)
    Switch sw_disable_playtest;
    @BindView(R.id.layout_disable_cheat)
    RelativeLayout layout_disable_cheatmenu;
    @BindView(R.id.sw_disable_cheat)
    Switch sw_disable_cheatmenu;
    @BindView(R.id.layout_disable_terminal)
    RelativeLayout layout_disable_terminal;
    @BindView(R.id.sw_disable_terminal)
    Switch sw_disable_terminal;
    @BindView(R.id.layout_disable_external_assets)
    RelativeLayout layout_disable_external_assets;
    @BindView(R.id.sw_disable_external_assets)
    Switch sw_disable_external_assets;
    @BindView(R.id.layout_disable_patch)
    RelativeLayout layout_disable_patch;
    @BindView(R.id.sw_disable_patch)
    Switch sw_disable_patch;
    @BindView(R.id.layout_disable_save)
    RelativeLayout layout_disable_save;
    @BindView(R.id.sw_disable_save)
    Switch sw_disable_save;

    /**
     * Stays 0 when the intent has no extras; getInt also gives 0 when the key is missing.
     */
    public int gameType = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_disable;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.game_disable);
        setSupportActionBar(mToolbar);
        ActionBar appBar = getSupportActionBar();
        if(appBar != null) appBar.setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            gameType = extras.getInt("extra_local_game_type");
        }
        // finish() does not return from this method, so the switch setup below still runs for
        // types 3 and 4.
        if(gameType == 3 || gameType == 4) {
            this.finish();
        }
        // Each switch mirrors its GlobalState flag as it is when the screen opens.
        sw_disable_playtest.setChecked(GlobalState.disablePlaytest);
        sw_disable_cheatmenu.setChecked(GlobalState.disableCheat);
        sw_disable_terminal.setChecked(GlobalState.disableTerminal);
        sw_disable_external_assets.setChecked(GlobalState.disableExternalAssets);
        sw_disable_patch.setChecked(GlobalState.disablePatch);
        sw_disable_save.setChecked(GlobalState.disableSave);
    }

    /**
     * Only the switches are bound; the rows around them have no tap handler here.
     */
    @OnClick({R.id.sw_disable_playtest, R.id.sw_disable_cheat, R.id.sw_disable_terminal, R.id.sw_disable_external_assets, R.id.sw_disable_patch, R.id.sw_disable_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sw_disable_playtest:
                // A Switch toggles itself before it calls its click listener, so isChecked already
                // holds the new state that is written here.
                GlobalState.disablePlaytest = sw_disable_playtest.isChecked();
                break;
            case R.id.sw_disable_cheat:
                GlobalState.disableCheat = sw_disable_cheatmenu.isChecked();
                break;
            case R.id.sw_disable_terminal:
                GlobalState.disableTerminal = sw_disable_terminal.isChecked();
                break;
            case R.id.sw_disable_external_assets:
                GlobalState.disableExternalAssets = sw_disable_external_assets.isChecked();
                break;
            case R.id.sw_disable_patch:
                GlobalState.disablePatch = sw_disable_patch.isChecked();
                break;
            case R.id.sw_disable_save:
                GlobalState.disableSave = sw_disable_save.isChecked();
                break;
        }
        // Set after any switch tap, even if the flag ends up back at its earlier value.
        GlobalState.resultCode = 16;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button; any other item goes to the default
        // handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
