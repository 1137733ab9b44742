package game.player.listeners;

import android.view.View;
import android.widget.EditText;

/**
 * Empties the given text field on click; focus and cursor stay as they are.
 */
public final class ClearTextOnClickListener implements View.OnClickListener {
    public final EditText editText;

    public ClearTextOnClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        editText.setText("");
    }
}
