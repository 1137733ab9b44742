/*
 * After the first layout pass, caps a RecyclerView's height at 60% of the screen height.
 */
package app.dialogs;

import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

public final class LocalGameListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeLocalGameFragment fragment;
    public final RecyclerView recyclerView;

    public LocalGameListLayoutListener(HomeLocalGameFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so it runs only once. Setting new layout params starts
        // another layout pass, which would otherwise call it again.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        DisplayMetrics displayMetrics = fragment.getSafeContext().getResources().getDisplayMetrics();
        // Example: on a 2000-pixel-high screen the cap is 1200. A list measured at 1500 shrinks to
        // 1200, while one at 900 keeps 900.
        int screenHeight = (int) (displayMetrics.heightPixels * 0.6);
        // -1 is MATCH_PARENT, so the width fills the parent. These params replace the view's
        // earlier ones.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                -1,
                Math.min(recyclerView.getHeight(), screenHeight)
        );
        recyclerView.setLayoutParams(layoutParams);
    }
}
