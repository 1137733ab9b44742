/*
 * Rx action that LoadLocalGamesTask passes to doOnSubscribe with mode 1, so it runs when that
 * request is subscribed. It stores the fragment and the mode number.
 */
package app.dialogs;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import rx.functions.Action0;

public final class FragmentRefreshAction implements Action0 {
    public final int mode;
    public final HomeLocalGameFragment fragment;

    public FragmentRefreshAction(HomeLocalGameFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void call() {
        // Does nothing for any mode.
    }
}
