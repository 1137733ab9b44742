package com.ixlerio.app.module.setting.inputcontrol;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlerio.app.R;
import com.ixlerio.app.core.AppUtils;

import profiles.InputControlProfileManager;

/**
 * Edits the controls of the profile given by the int extra "profile_id": add (choose a key, the
 * control appears in the middle), drag to move, select and resize or remove. Each change is saved to
 * the profile file.
 */
public class ControlsEditorActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int[] KEY_CODES = {
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_SHIFT_LEFT,
            KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_TAB, KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_X,
            KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_D,
            KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_F1,
            KeyEvent.KEYCODE_F2, KeyEvent.KEYCODE_F5, KeyEvent.KEYCODE_F9};
    public InputControlProfile profile;
    public InputControlsView controlsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra("profile_id", 0);
        profile = InputControlProfileManager.load(this, InputControlProfile.getProfileFile(this, id));
        if (profile == null) {
            AppUtils.showToast(this, R.string.input_control_profile_no_longer_exists);
            finish();
            return;
        }
        setContentView(R.layout.activity_controls_editor);
        setTitle(profile.name);
        controlsView = findViewById(R.id.controls_view);
        controlsView.editMode = true;
        controlsView.setProfile(profile);
        controlsView.onChanged = profile::save;
        findViewById(R.id.BTAddControl).setOnClickListener(this);
        findViewById(R.id.BTRemoveControl).setOnClickListener(this);
        findViewById(R.id.BTBiggerControl).setOnClickListener(this);
        findViewById(R.id.BTSmallerControl).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.BTAddControl) {
            String[] labels = new String[KEY_CODES.length];
            for (int i = 0; i < labels.length; i++) labels[i] = InputControlsView.labelOf(KEY_CODES[i]);
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                    .setTitle(R.string.select_key)
                    .setItems(labels, (dialog, which) -> addControl(KEY_CODES[which]))
                    .show();
            return;
        }
        InputControlProfile.Element selected = controlsView.selected;
        if (selected == null) {
            AppUtils.showToast(this, R.string.no_control_selected);
            return;
        }
        if (id == R.id.BTRemoveControl) {
            profile.elements.remove(selected);
            controlsView.selected = null;
        } else if (id == R.id.BTBiggerControl) {
            selected.scale = Math.min(3.0f, selected.scale + 0.25f);
        } else if (id == R.id.BTSmallerControl) {
            selected.scale = Math.max(0.5f, selected.scale - 0.25f);
        }
        controlsView.invalidate();
        profile.save();
    }

    public void addControl(int keyCode) {
        InputControlProfile.Element element = new InputControlProfile.Element(keyCode, 0.5f, 0.5f, 1.0f);
        profile.elements.add(element);
        controlsView.selected = element;
        controlsView.invalidate();
        profile.save();
    }
}
