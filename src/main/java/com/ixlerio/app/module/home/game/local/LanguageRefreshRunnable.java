/*
 * Shows the language name at the loader activity's current index in its label, then turns that
 * activity's loading state off through AddLocalGameActivity.
 */
package com.ixlerio.app.module.home.game.local;

public final class LanguageRefreshRunnable implements Runnable {
    public final ConfigLoader loader;

    public LanguageRefreshRunnable(ConfigLoader configLoader) {
        this.loader = configLoader;
    }

    @Override
    public final void run() {
        this.loader.activity.tv_language.setText(this.loader.activity.languageValues[this.loader.activity.languageIndex]);
        AddLocalGameActivity.setLoading2FromActivity(this.loader.activity, false);
    }
}
