/*
 * String ValueCallback that ignores every value passed to onReceiveValue.
 */
package game.player.listeners;

import android.webkit.ValueCallback;

public final class IgnoreStringCallback implements ValueCallback<String> {
    @Override 
    public void onReceiveValue(String value) {
    
    }
}
