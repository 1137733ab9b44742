/*
 * Connects the two buttons of a permission rationale dialog to a PermissionsDispatcher request:
 * actionId 0 proceeds to the system prompt, and any other value cancels it. Both paths increment
 * SplashActivity.finishedTasks, so either answer counts the permission step as done for the splash
 * screen.
 */
package app.dialog;

import android.content.DialogInterface;

import com.ixlerio.app.module.common.SplashActivity;

import permissions.dispatcher.PermissionRequest;

public final class SplashPermissionClickListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;
    private final PermissionRequest permissionRequest;
    private final int actionId;

    /**
     * The request is held as the PermissionRequest interface, so only proceed and cancel are used.
     */
    public SplashPermissionClickListener(final SplashActivity activity, final SplashPermissions.SplashPermissionRequest request, final int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.permissionRequest = request;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (actionId) {
            case 0: {
                int dialogShowed = SplashActivity.placeholder;
                permissionRequest.proceed();
                activity.finishedTasks++;
                break;
            }
            default: {
                int dialogShowed = SplashActivity.placeholder;
                permissionRequest.cancel();
                activity.finishedTasks++;
                break;
            }
        }
    }
}
