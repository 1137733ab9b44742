package com.ixlerio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The message a list shows in its place while it has nothing to show.
 */
public class CustomEmptyView extends AppCompatTextView {

    public CustomEmptyView(Context context) {
        this(context, null);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setEmptyText(CharSequence text) {
        setText(text);
    }

    /**
     * Shown only while the list it stands for is empty.
     */
    public void setDataSize(int size) {
        setVisibility(size == 0 ? VISIBLE : GONE);
    }
}
