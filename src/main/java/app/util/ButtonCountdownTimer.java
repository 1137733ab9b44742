/*
 * Disables a button for a countdown, greys it out and appends the remaining seconds to its label.
 * When the timer finishes it restores the text, background and text colours captured at
 * construction. Nothing runs until the caller calls start(), as with any CountDownTimer.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.ixlerio.app.R;

public final class ButtonCountdownTimer extends CountDownTimer {
    public final Button button;
    public final Context context;
    public final String originalText;
    public final Drawable originalBackground;
    public final ColorStateList originalTextColors;

    public ButtonCountdownTimer(Context context, View view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        // The view must be a Button or this cast throws; its label, background and colours are
        // saved here so that onFinish can put them back.
        this.button = (Button) view;
        this.originalText = button.getText().toString();
        this.originalBackground = button.getBackground();
        this.originalTextColors = button.getTextColors();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setEnabled(false);
        Resources resources = context.getResources();
        button.setBackground(resources.getDrawable(R.drawable.btn_bg_gray2));
        // Seconds are truncated, so 4,999 ms left shows as 4 followed by the seconds unit string.
        long timeInSecs = millisUntilFinished / 1000L;
        String time = timeInSecs + context.getString(R.string.unit_second);
        button.setText(originalText + "(" + time + ")");
        button.setTextColor(resources.getColor(R.color.white));
    }

    @Override
    public void onFinish() {
        button.setText(originalText);
        button.setClickable(true);
        button.setEnabled(true);
        button.setBackground(originalBackground);
        button.setTextColor(originalTextColors);
    }
}
