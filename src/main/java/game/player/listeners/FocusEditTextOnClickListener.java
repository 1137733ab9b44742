package game.player.listeners;

import android.view.View;
import android.widget.EditText;

/**
 * Moves input focus to the given field whenever the attached view is clicked.
 */
public final class FocusEditTextOnClickListener implements View.OnClickListener {
    public final EditText editText;

    public FocusEditTextOnClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        editText.requestFocus();
    }
}
