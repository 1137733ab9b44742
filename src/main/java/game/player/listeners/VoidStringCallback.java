/*
 * String ValueCallback with an empty onReceiveValue, so every value is dropped.
 */
package game.player.listeners;

import android.webkit.ValueCallback;

public final class VoidStringCallback implements ValueCallback<String> {
    
    @Override
    public void onReceiveValue(String value) {
        
    }
}
