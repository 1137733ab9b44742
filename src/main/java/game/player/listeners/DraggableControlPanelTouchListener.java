/*
 * Lets the user drag the control panel view by touch and moves the activity's button list along
 * with it in two columns. A drag is any press held longer than 200 ms or any move of at least 3
 * pixels. The press start time is kept in activity.lastFrameTime.
 */
package game.player.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.util.Iterator;

public final class DraggableControlPanelTouchListener implements View.OnTouchListener {
    public final GamePlayerWebViewActivity activity;
    /**
     * The value that onTouch returns. When it is true, the event is consumed, so a short tap stays
     * false and falls through to normal click handling.
     */
    public boolean dragging = false;
    /**
     * The raw screen coordinates of the last applied position. Moves are measured from here.
     */
    public int lastX;
    public int lastY;

    public DraggableControlPanelTouchListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = 0;
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        // The mask of 255 keeps the action code. 0 is down, 1 is up and 2 is move.
        switch (motionEvent.getAction() & 255) {
            case 0:
                dragging = false;
                activity.lastFrameTime = System.currentTimeMillis();
                // This stops parent views from taking over the gesture while the panel is being
                // moved.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                break;
            case 1:
                // The press time is measured from the down event. A 250 ms press counts as a drag
                // and is unpressed, while a 150 ms tap returns false.
                dragging = ((double) (System.currentTimeMillis() - activity.lastFrameTime)) > 200.0d;
                if (dragging) {
                    view.setPressed(false);
                    break;
                }
                break;
            case 2:
                dragging = true;
                int i2 = rawX - lastX;
                int i3 = rawY - lastY;
                // A move of dx=2, dy=2 gives sqrt(8)=2.83, which truncates to 2, so it is ignored.
                // lastX and lastY are not updated, so small moves add up until they reach 3
                // pixels.
                if (((int) Math.sqrt((i2 * i2) + (i3 * i3))) < 3) {
                    dragging = false;
                    break;
                }
                float x = view.getX() + i2;
                float y = view.getY() + i3;
                if (x < 0.0f) {
                    x = 0.0f;
                } else if (x > activity.retryCount - view.getWidth()) {
                    x = activity.retryCount - view.getWidth();
                }
                if (y < 0.0f) {
                    y = 0.0f;
                }
                // The bottom bound takes the status bar height off the screen height.
                if (y > activity.screenHeight - activity.statusBarHeight - view.getHeight()) {
                    y = activity.screenHeight - activity.statusBarHeight - view.getHeight();
                }
                view.setX(x);
                view.setY(y);
                float dimension = activity.activityContext.getResources().getDimension(R.dimen.btn_controlpanel_layout_marginStart);
                float width = view.getWidth() + dimension;
                float height = view.getHeight() + dimension;
                float f = x + width;
                // Buttons are laid out in two columns beside the dragged panel
                Iterator<Button> it = activity.buttonList.iterator();
                while (it.hasNext()) {
                    View next = it.next();
                    // With panel height h, button 0 goes at (f, y), button 1 at (x, y+h), button 2
                    // at (f, y+h) and button 3 at (x, y+2h).
                    if (i % 2 == 0) {
                        next.setX(f);
                    } else {
                        next.setX(x);
                        y += height;
                    }
                    next.setY(y);
                    i++;
                }
                // The reference point only moves after a move that was applied.
                lastX = rawX;
                lastY = rawY;
                break;
        }
        return dragging;
    }
}
