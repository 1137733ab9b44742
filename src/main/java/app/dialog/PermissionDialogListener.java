/*
 * Forwards a dialog button press to a PermissionRequest, with the choice fixed by the option given
 * at construction; which button was pressed is ignored.
 */
package app.dialog;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    /**
     * Only whether it is even and within 0 to 18 decides the outcome.
     */
    public final int option;
    public final PermissionRequest request;

    public PermissionDialogListener(PermissionRequest request, int option) {
        this.option = option;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Even options 0 through 18 call proceed; odd options 1 through 17 and every value outside
        // 0 to 18, negatives included, call cancel. StoragePermissionHelper uses 0 for its allow
        // button and 1 for deny, so allow proceeds and deny cancels.
        switch (option) {
            case 0:
                request.proceed();
                break;
            case 1:
                request.cancel();
                break;
            case 2:
                request.proceed();
                break;
            case 3:
                request.cancel();
                break;
            case 4:
                request.proceed();
                break;
            case 5:
                request.cancel();
                break;
            case 6:
                request.proceed();
                break;
            case 7:
                request.cancel();
                break;
            case 8:
                request.proceed();
                break;
            case 9:
                request.cancel();
                break;
            case 10:
                request.proceed();
                break;
            case 11:
                request.cancel();
                break;
            case 12:
                request.proceed();
                break;
            case 13:
                request.cancel();
                break;
            case 14:
                request.proceed();
                break;
            case 15:
                request.cancel();
                break;
            case 16:
                request.proceed();
                break;
            case 17:
                request.cancel();
                break;
            case 18:
                request.proceed();
                break;
            default:
                request.cancel();
                break;
        }
    }
}
