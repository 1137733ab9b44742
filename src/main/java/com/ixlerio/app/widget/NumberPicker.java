package com.ixlerio.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform number picker under the app's name, with the value listener type callers
 * implement.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
