package com.ixlerio.app.module.setting.inputcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceManager;

/**
 * Draws a profile's controls over the game. In play mode a touched control sends its key (down on
 * touch, up on release) to the target view. In edit mode a touch selects a control and a drag moves
 * it; the editor saves the profile on each change.
 */
public class InputControlsView extends View {
    public InputControlProfile profile;
    public View target;
    public boolean editMode;
    public InputControlProfile.Element selected;
    public Runnable onChanged;
    public float overlayOpacity;
    private InputControlProfile.Element pressed;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InputControlsView(Context context) {
        this(context, null);
    }

    public InputControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The opacity set on the input-controls settings screen (0.4 until changed there).
        overlayOpacity = PreferenceManager.getDefaultSharedPreferences(context).getFloat("overlay_opacity", 0.4f);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setProfile(InputControlProfile profile) {
        this.profile = profile;
        selected = null;
        invalidate();
    }

    public float radiusOf(InputControlProfile.Element element) {
        return 32 * getResources().getDisplayMetrics().density * element.scale;
    }

    /** The topmost control under the point, or null. */
    public InputControlProfile.Element elementAt(float x, float y) {
        if (profile == null) return null;
        for (int i = profile.elements.size() - 1; i >= 0; i--) {
            InputControlProfile.Element element = profile.elements.get(i);
            float dx = x - element.x * getWidth();
            float dy = y - element.y * getHeight();
            float r = radiusOf(element);
            if (dx * dx + dy * dy <= r * r) return element;
        }
        return null;
    }

    public static String labelOf(int keyCode) {
        return KeyEvent.keyCodeToString(keyCode).replace("KEYCODE_", "");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (profile == null) return;
        int alpha = editMode ? 200 : (int) (overlayOpacity * 255);
        for (InputControlProfile.Element element : profile.elements) {
            float cx = element.x * getWidth(), cy = element.y * getHeight();
            fill.setColor(element == selected ? Color.rgb(255, 152, 0) : element == pressed ? Color.rgb(33, 150, 243) : Color.DKGRAY);
            fill.setAlpha(alpha);
            canvas.drawCircle(cx, cy, radiusOf(element), fill);
            canvas.drawText(labelOf(element.keyCode), cx, cy + text.getTextSize() / 3, text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (profile == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                InputControlProfile.Element element = elementAt(x, y);
                if (editMode) {
                    selected = element;
                    invalidate();
                    return true;
                }
                if (element == null) return false;
                pressed = element;
                sendKey(KeyEvent.ACTION_DOWN, element.keyCode);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (editMode && selected != null && getWidth() > 0 && getHeight() > 0) {
                    selected.x = Math.max(0, Math.min(1, x / getWidth()));
                    selected.y = Math.max(0, Math.min(1, y / getHeight()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (editMode) {
                    if (selected != null && onChanged != null) onChanged.run();
                } else if (pressed != null) {
                    sendKey(KeyEvent.ACTION_UP, pressed.keyCode);
                    pressed = null;
                    invalidate();
                }
                return true;
        }
        return false;
    }

    public void sendKey(int action, int keyCode) {
        View view = target != null ? target : getRootView();
        long now = SystemClock.uptimeMillis();
        view.dispatchKeyEvent(new KeyEvent(now, now, action, keyCode, 0));
    }
}
