/*
 * ValueCallback for strings; onReceiveValue discards its argument without any action.
 */
package game.player.listeners;

import android.webkit.ValueCallback;

public final class NoOpStringCallback implements ValueCallback<String> {
    
    @Override 
    public void onReceiveValue(String s) {
        
    }
}
