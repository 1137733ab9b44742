/*
 * Wraps one of two actions behind the Callback interface: the constructor stores a view, an int
 * selector and a target, and call later casts the target and view to the types the selector
 * implies before acting on the argument.
 */
package com.ixlerio.app.core;

import android.view.View;
import android.widget.Spinner;

import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

public final class DispatchCallback implements Callback {
    public final int type;
    public final Object target;
    public final View view;

    public DispatchCallback(View view, int type, Object target) {
        this.type = type;
        this.target = target;
        this.view = view;
    }

    // Type 0 hands the value to AppUtils; any other type applies the chosen input control profile.
    @Override
    public final void call(Object arg1) {
        switch (this.type) {
        case 0:
            AppUtils.applySelectedValue(((int[])this.target), this.view, (Integer)arg1);
            break;
        default:
            // A target or view of the wrong type for the selector makes these casts throw
            // ClassCastException; the profile is stored before the spinner is rebuilt and the
            // refresher runs.
            InputControlSettingActivity activity = (InputControlSettingActivity)this.target;
            Spinner view1 = (Spinner)this.view;
            activity.selectedProfile = (InputControlProfile)arg1;
            activity.populateProfileSpinner(view1);
            activity.settingsRefresher.run();
            break;
        }
    }
}
