package com.ixlerio.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Counter shown over the image viewer: "position / total".
 */
public class ImageOverlayView extends LinearLayout {
    public final TextView positionText;
    public final TextView totalText;

    public ImageOverlayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        positionText = addText(context, "");
        addText(context, " / ");
        totalText = addText(context, "");
    }

    private TextView addText(Context context, String text) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        addView(view);
        return view;
    }
}
