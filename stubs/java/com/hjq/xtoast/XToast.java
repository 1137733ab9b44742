// Stand-in for XToast (com.hjq.xtoast): a floating window over an activity, built with chained setters
// (content view, gravity, size, animation, dim, texts, click listeners, dragging) and shown/cancelled through the
// activity's WindowManager.
package com.hjq.xtoast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {
    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FrameLayout decorView;
    private boolean showing;

    public XToast(Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
        this.decorView = new FrameLayout(activity);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    public X setContentView(int layoutId) {
        decorView.removeAllViews();
        LayoutInflater.from(activity).inflate(layoutId, decorView, true);
        return (X) this;
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        update();
        return (X) this;
    }

    public X setWidth(int width) {
        params.width = width;
        update();
        return (X) this;
    }

    public X setHeight(int height) {
        params.height = height;
        update();
        return (X) this;
    }

    public X setAnimStyle(int style) {
        params.windowAnimations = style;
        update();
        return (X) this;
    }

    /**
     * With false, touches outside the window are not passed to the activity below.
     */
    public X setOutsideTouchable(boolean touchable) {
        if (touchable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        update();
        return (X) this;
    }

    public X setBackgroundDimAmount(float amount) {
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = amount;
        update();
        return (X) this;
    }

    public X setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
        return (X) this;
    }

    /**
     * Click on the whole content.
     */
    public X setOnClickListener(OnClickListener<? extends View> listener) {
        return setOnClickListener(decorView, listener);
    }

    public X setOnClickListener(int viewId, OnClickListener<? extends View> listener) {
        return setOnClickListener(findViewById(viewId), listener);
    }

    private X setOnClickListener(View view, OnClickListener listener) {
        view.setClickable(true);
        view.setOnClickListener(v -> listener.onClick(this, v));
        return (X) this;
    }

    /**
     * The window follows the finger; a touch that does not move counts as a click on the content.
     */
    @SuppressLint("ClickableViewAccessibility")
    public X setDraggable() {
        final int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        decorView.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            int startX, startY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        int[] location = new int[2];
                        decorView.getLocationOnScreen(location);
                        startX = location[0];
                        startY = location[1];
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            moved = true;
                            params.gravity = Gravity.TOP | Gravity.START;
                            params.x = (int) (startX + dx);
                            params.y = (int) (startY + dy);
                            update();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            v.performClick();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        return (X) this;
    }

    public <V extends View> V findViewById(int id) {
        return decorView.findViewById(id);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing || activity.isFinishing()) {
            return;
        }
        windowManager.addView(decorView, params);
        showing = true;
    }

    public void cancel() {
        if (!showing) {
            return;
        }
        windowManager.removeViewImmediate(decorView);
        showing = false;
    }

    private void update() {
        if (showing) {
            windowManager.updateViewLayout(decorView, params);
        }
    }

    public interface OnClickListener<V extends View> {
        void onClick(XToast<?> toast, V view);
    }
}
