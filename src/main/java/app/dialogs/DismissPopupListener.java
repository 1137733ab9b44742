/*
 * Closes the popup held in a shared one-element array and then clears that slot.
 */
package app.dialogs;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissPopupListener implements View.OnClickListener {
    public final PopupWindow[] windows;

    @Override
    public final void onClick(View view) {
        // Because the slot is cleared after dismissing, a second click finds null and does
        // nothing.
        if (this.windows[0] != null) {
            this.windows[0].dismiss();
            this.windows[0] = null;
        }
    }

    public DismissPopupListener(PopupWindow[] popupWindowArray) {
        this.windows = popupWindowArray;
    }
}
