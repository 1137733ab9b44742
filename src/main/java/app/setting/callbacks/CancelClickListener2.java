/*
 * Button handler that dismisses its dialog; PasswordItemClickListener uses it for the removal
 * prompt's cancel button.
 */
package app.setting.callbacks;

import android.content.DialogInterface;

public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
