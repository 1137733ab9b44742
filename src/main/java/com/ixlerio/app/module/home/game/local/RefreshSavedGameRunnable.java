package com.ixlerio.app.module.home.game.local;

/**
 * Posted by ConfigLoader for a saved game: only the cover path was resolved from the config, so
 * only the cover view is refreshed.
 */
public final class RefreshSavedGameRunnable implements Runnable {
    public final ConfigLoader loader;

    public RefreshSavedGameRunnable(ConfigLoader configLoader) {
        this.loader = configLoader;
    }

    @Override
    public final void run() {
        loader.activity.showImage(loader.activity.coverPath, loader.activity.iv_cover);
    }
}
