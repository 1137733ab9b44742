package game.player.listeners;

import android.view.KeyEvent;
import android.view.View;

public final class EnterKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true consumes the enter key's down and up events, while
        // other keys pass through.
        return keyCode == KeyEvent.KEYCODE_ENTER;
    }
}
