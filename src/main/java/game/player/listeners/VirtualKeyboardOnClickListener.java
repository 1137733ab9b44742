package game.player.listeners;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import app.util.LoginPrefs;

/**
 * Toggles the virtual keyboard layout; showing it may first require going through a one-time
 * notice.
 */
public final class VirtualKeyboardOnClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public VirtualKeyboardOnClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GamePlayerWebViewActivity activity = this.activity;
        activity.prepareLayout(activity.keyboardLayout);
        View viewToToggle;
        int visibility;
        // A visible keyboard (0) is hidden as INVISIBLE (4) without any notice.
        if (activity.keyboardLayout.getVisibility() == View.VISIBLE) {
            viewToToggle = activity.keyboardLayout;
            visibility = 4;
        } else {
            // Until "don't show again" is chosen, the click shows the notice and returns without
            // showing the keyboard. What follows is left to the dialog buttons, and Cancel does
            // nothing.
            if (!LoginPrefs.getBoolean("DO_NOT_SHOW_AGAIN_VIRTUAL_KEYBOARD_NOTICE", false)) {
                new AlertDialog.Builder(new ContextThemeWrapper(activity.activityContext, android.R.style.Theme_DeviceDefault_Dialog))
                        .setTitle(R.string.notice_title)
                        .setMessage(R.string.virtual_keyboard_deprecated_and_new_virtual_gamepad_solution_introduction)
                        .setPositiveButton(com.ixlerio.im.R.string.ok, new VirtualKeyboardViewShowListener(activity))
                        .setNeutralButton(R.string.dont_show_again, new VirtualKeyboardNoticeConfirmListener(activity))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return;
            }
            viewToToggle = activity.keyboardLayout;
            visibility = 0;
        }
        viewToToggle.setVisibility(visibility);
    }
}
