/*
 * Calls `promptNewTranslations` on whatever thread runs this task. Afterwards, on the UI thread,
 * it shows the current language value and clears the loading state.
 */
package com.ixlerio.app.module.home.game.local;

public final class LanguageRefreshTask implements Runnable {

    public final AddLocalGameActivity activity;

    public LanguageRefreshTask(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AddLocalGameActivity activity = this.activity;
        AddLocalGameActivity.promptNewTranslations(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.tv_language.setText(activity.languageValues[activity.languageIndex]);
                AddLocalGameActivity.setLoading2FromActivity(activity, false);
            }
        });
    }
}
