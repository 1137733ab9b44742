package app.util;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.internal.ViewUtils;

/**
 * Kind 0 moves the view's content below the status bar. Kind 1 lays the view out again, and any
 * other value focuses it and shows the keyboard.
 */
public final class ViewTask implements Runnable {
    public final int kind;
    public final View view;

    public ViewTask(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                // Extend the view below the status bar
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtil.getStatusBarHeight(view.getContext()), view.getPaddingRight(), view.getPaddingBottom());
                // Height grows by the same amount as the top padding, so the content area keeps
                // its size.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height += StatusBarUtil.getStatusBarHeight(view.getContext());
                return;
            case 1:
                view.requestLayout();
                return;
            default:
                ViewUtils.requestFocusAndShowKeyboard(view, false);
                return;
        }
    }
}
