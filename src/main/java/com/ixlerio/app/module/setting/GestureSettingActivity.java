package com.ixlerio.app.module.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.setting.callbacks.CancelClickListener;
import app.setting.callbacks.RestoreDefaultGesturesListener;
import app.util.LoginPrefs;

import com.ixlerio.app.R;

/**
 * Gesture options: gestures on or off, the recognition values GestureActivity and the player read,
 * restoring the default gestures, and the gesture list.
 */
public class GestureSettingActivity extends BaseActivity implements View.OnClickListener {

    /** Keys and defaults of the values, in the order of the value rows. */
    public static final String[] KEYS = {"GESTURE_PREDICTION_THRESHOLD", "GESTURE_DRAW_DURATION",
            "GESTURE_RECOGNIZE_DELAY", "GESTURE_DRAW_INTERVAL"};
    public static final int[] DEFAULTS = {3, 3000, 200, 200};
    public static final int[] MAXIMUMS = {20, 10000, 2000, 2000};
    public static final int[] ROW_IDS = {R.id.layout_gesture_threshold, R.id.layout_gesture_draw_duration,
            R.id.layout_gesture_recognize_delay, R.id.layout_gesture_draw_interval};
    public static final int[] VALUE_IDS = {R.id.tv_gesture_threshold, R.id.tv_gesture_draw_duration,
            R.id.tv_gesture_recognize_delay, R.id.tv_gesture_draw_interval};

    public Toolbar mToolbar;
    public Switch sw_gesture_on;
    public final TextView[] valueViews = new TextView[KEYS.length];

    @Override
    public final int getLayoutId() {
        return R.layout.activity_gesture_setting;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.gesture_settings);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.toolbar);
        sw_gesture_on = findViewById(R.id.sw_gesture_on);
        sw_gesture_on.setOnClickListener(this);
        findViewById(R.id.layout_gesture_list).setOnClickListener(this);
        findViewById(R.id.layout_restore_defaults).setOnClickListener(this);
        for (int i = 0; i < KEYS.length; i++) {
            valueViews[i] = findViewById(VALUE_IDS[i]);
            findViewById(ROW_IDS[i]).setOnClickListener(this);
        }
        init();
    }

    /** Shows the stored values; RestoreDefaultGesturesListener calls it again after a restore. */
    public final void init() {
        sw_gesture_on.setChecked(LoginPrefs.getBoolean("GESTURE_ON", true));
        for (int i = 0; i < KEYS.length; i++) {
            valueViews[i].setText(String.valueOf(LoginPrefs.getInt(KEYS[i], DEFAULTS[i])));
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.sw_gesture_on) {
            LoginPrefs.putBoolean("GESTURE_ON", sw_gesture_on.isChecked());
        } else if (id == R.id.layout_gesture_list) {
            startActivity(new Intent(this, GestureActivity.class));
        } else if (id == R.id.layout_restore_defaults) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                    .setTitle(R.string.gesture_restore_defaults)
                    .setMessage(R.string.gesture_restore_defaults_tip)
                    .setPositiveButton(R.string.ok, new RestoreDefaultGesturesListener(this))
                    .setNegativeButton(R.string.cancel, new CancelClickListener())
                    .show();
        } else {
            for (int i = 0; i < ROW_IDS.length; i++) {
                if (id == ROW_IDS[i]) showValuePicker(i);
            }
        }
    }

    /** Number picker for value row i; OK stores the value under its key. */
    public final void showValuePicker(final int index) {
        final View source = getLayoutInflater().inflate(R.layout.layout_number_picker, null);
        final NumberPicker np = source.findViewById(R.id.np);
        np.setMinValue(1);
        np.setMaxValue(MAXIMUMS[index]);
        np.setValue(LoginPrefs.getInt(KEYS[index], DEFAULTS[index]));
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                .setView(source)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    LoginPrefs.putInt(np.getValue(), KEYS[index]);
                    init();
                })
                .setNegativeButton(R.string.cancel, new CancelClickListener())
                .show();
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
