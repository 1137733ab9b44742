/*
 * Animator listener that, when an animation ends, hides the loading layout and hands input focus
 * to the game web view, but only once loading is complete. Only onAnimationEnd acts; the other
 * three callbacks are empty.
 */
package game.player.listeners;

import android.animation.Animator;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class FocusAfterAnimationListener implements Animator.AnimatorListener {
	
	private final GamePlayerWebViewActivity activity;
	/**
	 * Progress value this animation was started for; only 100 triggers the handoff.
	 */
	private final int progress;

    public FocusAfterAnimationListener(GamePlayerWebViewActivity activity, int progress) {
		this.activity = activity;
		this.progress = progress;
	}

    @Override public void onAnimationStart(Animator animation) {}
    @Override public void onAnimationCancel(Animator animation) {}
    @Override public void onAnimationRepeat(Animator animation) {}
	
    @Override
    public void onAnimationEnd(Animator animation) {
        // Both checks are needed: simulated progress must have stopped, and this must be the
        // animation for 100, so the ends of earlier animations are ignored.
        if (!activity.progressRunning && progress == 100) {
            new Handler().postDelayed(new Runnable() { 
                @Override
                public void run() {
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.webView.requestFocus();
                    activity.webView.requestFocusFromTouch();
                    // setDefaultFocusHighlightEnabled exists only from API 26, hence the version
                    // check; it stops the focused web view drawing a highlight.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.webView.setDefaultFocusHighlightEnabled(false);
                    }
                }
            }, 100L);
        }
    }
}
