package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.ixlerio.app.R;

import app.util.FileUtils2;

/**
 * Handles the extraction-done dialog. It points the activity at the extracted folder, then looks
 * for index.html on a separate thread so the file search stays off the UI thread.
 */
public final class ExtractDoneClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final String path;
    public final AddLocalGameActivity activity;
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.setLoading(activity.getString(R.string.extract_done_goto_next), true);
        // gamePath and the displayed path are set before the search starts, so they reflect the
        // new folder even if no index page is found.
        activity.gamePath = path;
        activity.tv_path.setText(activity.getDisplayPath(path));
        new Thread(new GamePageLoader(this)).start();
    }

    /**
     * Runs on a worker thread. The result goes back through runOnUiThread as one of the two tasks
     * below.
     */
    public static final class GamePageLoader implements Runnable {
        public final ExtractDoneClickListener outer;
        @Override
        public final void run() {
            ExtractDoneClickListener shell = outer;
            if (shell.activity.extractDetails != null) {
                shell.activity.extractDetails.clear();
            }
            // game.css is looked for first, and gamefont.css is the fallback.
            String gamePage = FileUtils2.findFileByName("game.css", shell.path);
            if (TextUtils.isEmpty(gamePage)) {
                gamePage = FileUtils2.findFileByName("gamefont.css", shell.path);
            }
            String indexPage;
            // index.html is expected two levels above the stylesheet
            if (!TextUtils.isEmpty(gamePage) && gamePage.split("/").length > 2) {
                indexPage = FileUtils2.getParentPath(FileUtils2.getParentPath(gamePage)) + "/index.html";
            } else {
                // Without a usable stylesheet path, index.html is expected directly in the
                // extracted folder.
                indexPage = shell.path + "/index.html";
            }
            if (FileUtils2.fileExists(indexPage)) {
                shell.activity.runOnUiThread(new ShowIndexPageTask(this, indexPage));
            } else {
                // With no index page, loading is hidden and file permission is requested again.
                shell.activity.runOnUiThread(new ShowLoadErrorTask(this));
            }
        }

        public GamePageLoader(ExtractDoneClickListener extractDoneClickListener) {
            outer = extractDoneClickListener;
        }

        /**
         * Runs on the UI thread and loads the found index page.
         */
        public static final class ShowIndexPageTask implements Runnable {
            public final GamePageLoader loader;
            public final String indexPath;
            @Override
            public final void run() {
                loader.outer.activity.loadLocalFolder(indexPath);
            }

            public ShowIndexPageTask(GamePageLoader gamePageLoader, String str) {
                loader = gamePageLoader;
                indexPath = str;
            }
        }

        /**
         * Runs on the UI thread when no index page exists.
         */
        public static final class ShowLoadErrorTask implements Runnable {
            public final GamePageLoader loader;
            @Override
            public final void run() {
                loader.outer.activity.hideLoading(false);
                loader.outer.activity.requestFilePermission();
            }

            public ShowLoadErrorTask(GamePageLoader gamePageLoader) {
                loader = gamePageLoader;
            }
        }
    }

    public ExtractDoneClickListener(AddLocalGameActivity addLocalGameActivity, AlertDialog alertDialog, String str) {
        activity = addLocalGameActivity;
        dialog = alertDialog;
        path = str;
    }
}
