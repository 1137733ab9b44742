/*
 * Starts setting up a web-hosted game from its URL on a background thread. It fetches the page
 * with Jsoup and uses the page title as both the current and default game name. It then starts the
 * cover load and engine detection for the same URL.
 */
package com.ixlerio.app.module.home.game.local;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class TitleFetchThread extends Thread {

    public final AddLocalGameActivity activity;
    public final String url;

    public TitleFetchThread(AddLocalGameActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        String url = this.url;
        Document document = null;
        try {
            document = Jsoup.connect(url).get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        AddLocalGameActivity activity = this.activity;
        if (document != null) {
            String title = document.title();
            activity.gameName = title;
            // `gameNameDefault` is the key that `LanguageLoadTask` later looks up in language
            // files, so it must hold the page title before any language lookup.
            activity.gameNameDefault = title;
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.et_name.setText(title);
                }
            });
        }

        // The cover load and the type-2 detection start even when the page fetch failed. In that
        // case the name fields are left untouched.
        new CoverLoadThread(activity, url).start();

        activity.startGameDetection(2);
    }
}
