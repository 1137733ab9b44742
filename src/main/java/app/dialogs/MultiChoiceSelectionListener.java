/*
 * Keeps a shared boolean array in step with a multi-choice dialog by writing each check or uncheck
 * at the item's index. The array must be at least as long as the item list.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class MultiChoiceSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checkedItems;

    public MultiChoiceSelectionListener(boolean[] checkedItems) {
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checkedItems[which] = isChecked;
    }
}
