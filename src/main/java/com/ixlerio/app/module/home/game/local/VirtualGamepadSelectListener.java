/*
 * Handles a choice in the virtual gamepad profile list: records the index, shows the profile
 * label, and sets the title to the profile's name. With no patchGroup it sets the name directly;
 * otherwise it asks first and leaves the update to GameNameClickListener. The selection dialog is
 * dismissed in both cases.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;

import app.dialogs.DismissDialogClickListenerG;

public final class VirtualGamepadSelectListener implements DialogInterface.OnClickListener {

	public final AddVirtualGamepadActivity activity;

	public VirtualGamepadSelectListener(AddVirtualGamepadActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("LongLogTag")
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes both profileNames and profiles, so the two must stay parallel and equally
		// long.
		activity.selectedIndex = which;
		String profile = activity.profileNames[which];
		String name = activity.profiles.get(which).name;
		activity.tv_virtual_gamepad.setText(profile);

		// With no patchGroup the title is overwritten without asking.
		if (activity.patchGroup == null) {
			activity.et_title.setText(name);
		} else {
			AlertDialog.Builder ab = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog));
			ab.setTitle(activity.getString(R.string.game_virtual_gamepad_update_title));
			ab.setMessage(R.string.game_virtual_gamepad_update_title_msg);
			ab.setPositiveButton(R.string.yes, new GameNameClickListener(activity, name));
			ab.setNegativeButton(activity.getString(R.string.no), new DismissDialogClickListenerG());
			ab.show();
		}
		// Dismissed after the confirmation is shown, so only the selection list closes and the
		// confirmation stays up.
		dialog.dismiss();
	}
}
