package game.player.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class EnterKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        String[] strings = GamePlayerWebViewActivity.noStrings;
        // 66 is KeyEvent.KEYCODE_ENTER; returning true consumes its down and up events, while
        // other keys pass through.
        return keyCode == 66;
    }
}
