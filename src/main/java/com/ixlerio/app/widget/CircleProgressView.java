package com.ixlerio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round loading indicator. Callers show it around startSpinning() and hide it with
 * stopSpinning().
 */
public class CircleProgressView extends ProgressBar {

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startSpinning() {
        setIndeterminate(true);
    }

    public void stopSpinning() {
        // The default round style is indeterminate only, so it stops by hiding.
        setVisibility(GONE);
    }
}
