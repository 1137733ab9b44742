/*
 * Seek bar listener that shows the progress as a percent label and, only for user drags, rounds
 * the value, writes it back to the bar and stores it under overlay_opacity as a fraction.
 */
package com.ixlerio.app.module.setting;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixlerio.app.math.Mathf;

public final class OverlayOpacityListener implements SeekBar.OnSeekBarChangeListener {
	public final TextView view;
	public final SharedPreferences preferences;

	public OverlayOpacityListener(TextView view, SharedPreferences preferences) {
		this.view = view;
		this.preferences = preferences;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		view.setText(progress + "%");
		if (fromUser) {
			// The result of Mathf.roundTo with step 5 is stored divided by 100, so 40 is saved as
			// 0.4. setProgress calls back here with fromUser false, which only updates the label.
			progress = (int)Mathf.roundTo(progress, 5.0f);
			seekBar.setProgress(progress);
			preferences.edit().putFloat("overlay_opacity", progress / 100f).apply();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
