/*
 * Dims a view to half opacity while a pointer hovers over it and restores full opacity when the
 * pointer leaves, without consuming any hover event.
 */
package app.carousel;

import android.view.MotionEvent;
import android.view.View;

public final class AlphaHoverListener implements View.OnHoverListener {

    @Override
    public final boolean onHover(View v, MotionEvent event) {
        float alpha = 1.0f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                alpha = 0.5f;
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                break;
            default:
                // Hover moves and all other actions leave the alpha as it is.
                return false;
        }
        v.setAlpha(alpha);

        return false;
    }
}
