package com.ixlerio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round loading indicator: it turns while spinning and stands still after stopSpinning().
 * Showing and hiding it is left to the callers.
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
        setIndeterminate(false);
    }
}
