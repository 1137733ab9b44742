package app.dialogs;

import android.content.DialogInterface;

/** {@link DialogInterface.OnClickListener} which does nothing. */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * Ignores both the dialog and the button index.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No-Op.
    }
}
