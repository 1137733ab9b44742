/*
 * Empty string ValueCallback, used to discard evaluateJavascript results.
 */
package game.player.listeners;

import android.webkit.ValueCallback;

public final class SilentStringCallback implements ValueCallback<String> {
    
    @Override
    public void onReceiveValue(String result) {
        
    }
}
