/*
 * Runnable that recognises the gesture drawn on an overlay and runs the matching command.
 * Recognition and filtering happen on whatever thread runs it; clearing the overlay and all view
 * work are posted with runOnUiThread.
 */
package game.player.listeners;

import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.util.ArrayList;

public final class GestureCommandRunnable implements Runnable {
    
    private final GamePlayerWebViewActivity activity;
    private final GestureOverlayView gestureView;

    public GestureCommandRunnable(GamePlayerWebViewActivity activity, GestureOverlayView gestureView) {
        this.activity = activity;
        this.gestureView = gestureView;
    }

    @Override
    public void run() {
        final ArrayList<Prediction> predictions = activity.gestureLibrary.recognize(gestureView.getGesture());
        final ArrayList<String> names = new ArrayList<String>(); 
        for (Prediction prediction : predictions) {
            // Strictly greater than the threshold, so a prediction scoring exactly the threshold
            // is dropped.
            if (prediction.score > activity.gesturePredictionThreshold) {
                names.add(prediction.name);
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gestureView.clear(true);
                // The first surviving prediction name is the command, and names must be integer
                // strings or parseInt throws. With no survivor the command is -1, which matches no
                // case.
                int command = names.size() > 0 ? Integer.parseInt(names.get(0)) : -1;
                switch (command) {
                    case 0:
                        // Toggles between VISIBLE and INVISIBLE; a panel that was GONE becomes
                        // VISIBLE.
                        activity.controlPanel.setVisibility(activity.controlPanel.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
                        break;
                    case 1:
                        GamePlayerWebViewActivity.toggleInputControls(activity); 
                        break;
                    case 2:
                        Toast.makeText(activity.activityContext, "TODO: open Translation Tool", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // Sends a full F2 key press: the down event, then an up event copied from
                        // it with changeAction.
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2);
                        activity.inputConnection.sendKeyEvent(event);
                        activity.inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.changeAction(event, KeyEvent.ACTION_UP)));
                        break;
                }
            }
        });
    }
}
