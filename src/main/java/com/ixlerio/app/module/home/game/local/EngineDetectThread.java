/*
 * Works out which engine core a web-hosted game ships by probing its URL on a background thread.
 * It requests `js/rmmz_core.js` first and only tries `js/rpg_core.js` when that attempt throws
 * `IOException`. On a hit it stores the version read from the core file and shows the engine name
 * and version.
 */
package com.ixlerio.app.module.home.game.local;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class EngineDetectThread extends Thread {

    public final AddLocalGameActivity activity;
    public final String baseUrl;

    public EngineDetectThread(AddLocalGameActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void run() {
        String url = this.baseUrl;
        AddLocalGameActivity activity = this.activity;
        try {
            // MZ
            Document document = Jsoup.connect(url + "js/rmmz_core.js").ignoreContentType(true).get();
            if (document != null) {
                String core = url + "js/rmmz_core.js";
                // The version is read on this background thread. The index and label are set later
                // on the UI thread, so `engineVersion` is already assigned when the label is
                // built.
                activity.engineVersion = AddLocalGameActivity.loadEngineVersion(activity.gameType, core);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Index 2 of `engineNames` is used for the MZ core and index 1 for the MV
                        // core. The index is kept in the activity for later use.
                        activity.engineIndex = 2;
                        activity.tv_engine.setText(activity.engineNames[activity.engineIndex] + " " + activity.engineVersion);
                    }
                });
            }
        } catch (IOException e) {
            // Jsoup reports connection errors and non-success HTTP statuses as `IOException`, so a
            // missing MZ core file leads here.
            try {
                // MV
                Document document = Jsoup.connect(url + "js/rpg_core.js").ignoreContentType(true).get();
                if (document != null) {
                    String core = url + "js/rpg_core.js";
                    activity.engineVersion = AddLocalGameActivity.loadEngineVersion(activity.gameType, core);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            activity.engineIndex = 1;
                            activity.tv_engine.setText(activity.engineNames[activity.engineIndex] + " " + activity.engineVersion);
                        }
                    });
                }
            } catch (IOException e2) {
            }
        }
    }
}
