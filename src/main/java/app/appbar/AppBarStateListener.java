package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Helper class for detecting each state for {@link com.google.android.material.appbar.AppBarLayout}.
 * This {@link com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener} receives
 * the offset events of the {@link com.google.android.material.appbar.AppBarLayout}
 * and converts them into 3 simplified states.
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts IDLE, so a first offset of 0 reports EXPANDED, while a first offset in between
     * reports nothing.
     */
    public AppBarState currentState = AppBarState.IDLE;

    /**
     * The offset is 0 when fully expanded; reaching the total scroll range in magnitude counts as
     * collapsed.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        final AppBarState newState;
        if (i == 0) {
            newState = AppBarState.EXPANDED;
            if (currentState != newState) onStateChanged(newState);
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            newState = AppBarState.COLLAPSED;
            if (currentState != newState) onStateChanged(newState);
        } else {
            newState = AppBarState.IDLE;
            if (currentState != newState) onStateChanged(newState);
        }
        // Set after the callback, so onStateChanged still sees the previous state.
        currentState = newState;
    }

    /**
     * Called when the app bar enters a different state.
     */
    public abstract void onStateChanged(AppBarState newState);
}
