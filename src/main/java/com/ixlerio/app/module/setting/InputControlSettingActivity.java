/*
 * Screen for choosing input control profiles, setting each profile's cursor speed and a global
 * overlay opacity, and marking profiles as defaults. initData creates the profile manager and
 * calls init, which fills the profile spinner and wires the two seek bars and the action buttons.
 * selectedProfile is the shared state: the spinner listener sets it, settingsRefresher redraws the
 * cursor speed bar from it, and the removal methods clear or reload it. defaultProfileIds is
 * reloaded from storage whenever the spinner is rebuilt and is written back as a comma-joined list
 * on removal. An import returns through onActivityResult with request code 2 and passes the new
 * profile to importCallback.
 */
package com.ixlerio.app.module.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import app.base.BaseActivity;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.core.AppUtils;
import com.ixlerio.app.core.DispatchCallback;
import com.ixlerio.app.core.FileUtils;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.setting.callbacks.CancelClickListener;
import app.setting.callbacks.InputControlActionListener;

import org.json.JSONObject;

import app.prefs.UserConfigStore;

import profiles.InputControlProfileManager;

import app.util.StorageUtils;
import app.util.ToolbarHelper;

public class InputControlSettingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

	public static final int INITIAL_INDEX = 0;
	public InputControlProfile selectedProfile;
	public ArrayList<Integer> defaultProfileIds = new ArrayList<>();
	public Runnable settingsRefresher;
	public InputControlProfileManager profileManager;
	public InputControlSettingActivity context;
	public DispatchCallback importCallback;
    public Button defaultButton;

	/**
	 * This class only reads it, restoring the spinner to this position after removeSelectedProfile
	 * rebuilds the list.
	 */
	public int spinnerPosition;
	public Spinner profileSpinner;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_input_control_setting;
	}

	@Override
	public final void initViews() {
		mToolbar.setTitle(R.string.input_controls);
		setSupportActionBar(mToolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		ToolbarHelper.setupStatusBar(this);
		ToolbarHelper.setupToolbar(this, mToolbar);
	}

	@Override
	public final void initData(Bundle savedInstanceState) {
		context = this;
		profileManager = new InputControlProfileManager(this);
		init();
	}

	public final void init() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Clearing the selection first keeps selectedIndex at 0, so the rebuilt spinner starts on
		// the placeholder entry.
		selectedProfile = null;

		profileSpinner = findViewById(R.id.SProfile);
		// The spinner listener installed here uses settingsRefresher and defaultButton, which are
		// assigned further down in init, so both must exist before a selection is delivered.
		populateProfileSpinner(profileSpinner);

		TextView cursorSpeedText = findViewById(R.id.TVCursorSpeed);
		SeekBar cursorSpeedSeekBar = findViewById(R.id.SBCursorSpeed);
		cursorSpeedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				cursorSpeedText.setText(progress+"%");
				if (selectedProfile != null) {
					// The profile is saved on every change, so a progress of 75 stores a cursor
					// speed of 0.75 at once; setProgress from settingsRefresher also lands here.
					selectedProfile.cursorSpeed = progress / 100.0f;
					selectedProfile.save();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		// Shows the selected profile's cursor speed; the bar is off while no profile is selected.
		settingsRefresher = () -> {
			cursorSpeedSeekBar.setEnabled(selectedProfile != null);
			// A speed of 0.75 shows as 75, while no selection shows a disabled bar at 100.
			cursorSpeedSeekBar.setProgress(selectedProfile != null ? Math.round(selectedProfile.cursorSpeed * 100) : 100);
		};
		settingsRefresher.run();

		TextView uiOpacityText = findViewById(R.id.TVUiOpacity);
		SeekBar overlayOpacitySeekBar = findViewById(R.id.SBOverlayOpacity);
		overlayOpacitySeekBar.setOnSeekBarChangeListener(new OverlayOpacityListener(uiOpacityText, prefs));
		// The listener is attached before setProgress so the label updates, and fromUser is false
		// here, so the stored value is neither rounded nor rewritten; the default 0.4 shows as 40.
		overlayOpacitySeekBar.setProgress((int)(prefs.getFloat("overlay_opacity", 0.4f) * 100));

		// The number passed with each button selects which action InputControlActionListener
		// performs for this activity, from 0 for add to 7 for set default.
		findViewById(R.id.BTAddProfile).setOnClickListener(new InputControlActionListener(context, 0));
		findViewById(R.id.BTEditProfile).setOnClickListener(new InputControlActionListener(context, 1));
		findViewById(R.id.BTDuplicateProfile).setOnClickListener(new InputControlActionListener(context, 2));
		findViewById(R.id.BTRemoveProfile).setOnClickListener(new InputControlActionListener(context, 3));
		findViewById(R.id.BTImportProfile).setOnClickListener(new InputControlActionListener(context, 4));
		findViewById(R.id.BTExportProfile).setOnClickListener(new InputControlActionListener(context, 5));
		findViewById(R.id.BTControlsEditor).setOnClickListener(new InputControlActionListener(context, 6));
		defaultButton = findViewById(R.id.BTSetDefaultProfile);
		defaultButton.setOnClickListener(new InputControlActionListener(context, 7));
	}

	public final void populateProfileSpinner(final Spinner spinner) {
		final ArrayList<InputControlProfile> profiles = profileManager.getProfiles();

		int selectedIndex = 0;
		List<String> items = new ArrayList<>();
		// Entry 0 is a placeholder, so profile i sits at spinner position i + 1.
		items.add("-- "+getString(R.string.select_profile)+" --");
		defaultProfileIds = StorageUtils.loadIdList(context);
		for (int i = 0; i < profiles.size(); i++) {
			InputControlProfile profile = profiles.get(i);
			// Matching is by reference, so the selection is restored only if the manager returns
			// the same profile objects.
			if (profile == selectedProfile) selectedIndex = i + 1;
			// A default profile is labelled with its 1-based rank in defaultProfileIds: with ids
			// [5, 2], profile 2 gets rank 2.
			items.add(defaultProfileIds.contains(profile.id) ? getString(R.string.default_profile, defaultProfileIds.indexOf(profile.id)+1)+" "+profile.name : profile.name);
		}
		spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, items));
		// The selection is set before the listener is attached.
		spinner.setSelection(selectedIndex, false);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Position 0 clears the selection, and position 3 selects profiles.get(2).
				selectedProfile = position > 0 ? profiles.get(position - 1) : null;
				settingsRefresher.run();
				defaultButton.setText(selectedProfile != null && defaultProfileIds.contains(selectedProfile.id) ? R.string.unset_default_profile : R.string.set_default_profile);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});
	}

	/**
	 * Requires a selected profile, because profile.id is read without a null check.
	 */
	public final void deleteSelectedProfile() {
		InputControlProfile profile = selectedProfile;
		File file = InputControlProfile.getProfileFile(profileManager.context, profile.id);
		// the profile leaves the list only once its file is gone
		if (file.isFile() && file.delete()) {
			profileManager.profiles.remove(profile);
		}
		selectedProfile = null;
		populateProfileSpinner(profileSpinner);
		settingsRefresher.run();
	}

	public final void removeSelectedProfile(int stringFlag, boolean deleteProfile) {
		// Integer.valueOf makes this remove the id value rather than the element at that index;
		// ids [5, 2] with id 2 selected become [5], stored as "5".
		defaultProfileIds.remove(Integer.valueOf(selectedProfile.id));
		String ids = TextUtils.join(",", defaultProfileIds);
		UserConfigStore.getInstance(context).putStringValue(9, ids);

		// A flag of 0 or less leaves the button text unchanged.
		if (stringFlag > 0) {
			defaultButton.setText(stringFlag);
		}

		// Deleting clears the selection, so spinnerPosition is not restored on this path.
		if (deleteProfile) {
			deleteSelectedProfile();
			return;
		}
		
		populateProfileSpinner(profileSpinner);
		settingsRefresher.run();
		profileSpinner.setSelection(spinnerPosition);
	}

    public final void confirmRemoveProfile(final int stringFlag, final boolean deleteProfile) {
        // With more than one default, the id is removed directly; with one or none, the user must
        // first confirm through a dialog, and cancelling leaves everything unchanged.
        if (defaultProfileIds.size() > 1) {
            removeSelectedProfile(stringFlag, deleteProfile);
            return;
        }

        new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_DayNight)).setTitle(R.string.notice_title)
				.setMessage(R.string.input_control_editor_unset_last_default_profile_msg)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				removeSelectedProfile(stringFlag, deleteProfile);
			}
		}).setNegativeButton(R.string.cancel, new CancelClickListener()).show();
    }

	@Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any failure to read, parse or import the file shows a toast. The callback is cleared
        // after success or failure, so it fires at most once per picked file, but a cancelled pick
        // leaves it set.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                try {
                    InputControlProfile profile = profileManager.importProfile(new JSONObject(FileUtils.readString(context, data.getData())));
                    if (importCallback != null) importCallback.call(profile);
                } catch (Exception e) {
                    AppUtils.showToast(context, R.string.unable_to_import_profile);
                }

                importCallback = null;
            }
        }
    }

	@Override
	public final void onStart() {
		super.onStart();
		// settingsRefresher stays null until init has run; after that, each start redraws the
		// cursor speed bar from the selected profile.
		if (settingsRefresher != null) {
			settingsRefresher.run();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow enabled in initViews acts as back, and the item is still passed to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
