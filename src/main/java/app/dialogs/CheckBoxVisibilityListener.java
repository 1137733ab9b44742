/*
 * Shows or hides a group of views when a checkbox is clicked. Checking it disables the text field
 * and shows the layout, progress bar, hint and title. Unchecking re-enables the field and hides
 * those four views. The constructor captures all six views once, and each click reads the
 * checkbox's current state.
 */
package app.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class CheckBoxVisibilityListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final EditText editText;
    public final RelativeLayout layout;
    public final LinearProgressIndicator progressIndicator;
    public final TextView hintView;
    public final TextView titleView;

    @Override
    public final void onClick (View view) {
        int visibility;
        boolean isChecked = this.checkBox.isChecked();
        EditText editField = this.editText;
        RelativeLayout layout = this.layout;
        LinearProgressIndicator progressBar = this.progressIndicator;
        TextView hintText = this.hintView;
        TextView titleText = this.titleView;
        // The field and the four views always change in opposite directions, so the field is
        // editable exactly when the extra views are hidden.
        if (isChecked) {
            visibility = View.VISIBLE;
            editField.setEnabled(false);
        } else {
            editField.setEnabled(true);
            visibility = View.GONE;
        }

        // GONE is used rather than INVISIBLE, so the hidden views take up no space in the layout.
        layout.setVisibility(visibility);
        progressBar.setVisibility(visibility);
        hintText.setVisibility(visibility);
        titleText.setVisibility(visibility);

    }
    public CheckBoxVisibilityListener (CheckBox checkBox, EditText editText, RelativeLayout layout, LinearProgressIndicator progressIndicator, TextView hintView, TextView titleView) {
        this.checkBox = checkBox;
        this.editText = editText;
        this.layout = layout;
        this.progressIndicator = progressIndicator;
        this.hintView = hintView;
        this.titleView = titleView;
    }
}
