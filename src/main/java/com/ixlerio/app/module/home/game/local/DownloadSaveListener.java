/*
 * Handles the confirm button of a save-download dialog by copying a web game's save files into a
 * local directory on a new thread. It first fetches `gamePath + "save"` and reads it as a
 * newline-separated list of file names. It then downloads each listed file from `save/<name>` and
 * writes it as text under `saveDir`. When the listing succeeds, it reports how many files were
 * written with a toast and shows the new save path.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;

import com.ixlerio.app.R;

import app.util.FileUtils2;
import app.util.ToastPoster;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadSaveListener implements DialogInterface.OnClickListener {

    public final AddLocalGameActivity activity;
    public final String saveDir;

    public DownloadSaveListener(AddLocalGameActivity activity, String saveDir) {
        this.activity = activity;
        this.saveDir = saveDir;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        new Thread() {
            @Override
            public final void run() {
                FileUtils2.createDirectory(saveDir);
                // `savePath` is switched to the new directory before any request is made. It stays
                // changed even if the listing request fails, in which case no toast or label
                // update happens.
                String path = activity.savePath = saveDir;
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(activity.gamePath + "save").build();
                try {
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String[] files = response.body().string().split("\n");
                        int save = 0;
                        for (int i2 = 0; i2 < files.length; i2++) {
                            Request request1 = new Request.Builder().url(activity.gamePath + "save/" + files[i2]).build();
                            try {
                                // Names that resolve outside the save directory are skipped
                                // without a request. For example, "../x" under /data/save resolves
                                // to /data/x and fails the prefix check. Skipped names still count
                                // in `files.length`.
                                if (!isInsideDirectory(new File(path), new File(path, files[i2]))) {
                                    continue;
                                }
                                Response response1 = client.newCall(request1).execute();
                                if (response1.isSuccessful()) {
                                    String t = response1.body().string();
                                    String f = files[i2];
                                    FileUtils2.writeText(new File(path, f), t);
                                    save++;
                                } else {
                                    response1.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The message depends on how many files were written. Writing every listed
                        // file gives the "all" message; with 3 names and 2 written it gives
                        // "some"; with 0 written it gives "fail".
                        final int text = save == files.length ? R.string.download_save_success_all : save > 0 ? R.string.download_save_success_some : R.string.download_save_fail;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ToastPoster.showShortToastRes(text);
                                // `stripStoragePrefix` formats the path for display; the field
                                // itself keeps the full directory.
                                activity.tv_save.setText(activity.stripStoragePrefix(activity.savePath));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Both paths are made canonical, so ".." segments and symbolic links are resolved before
     * comparing. Appending the separator stops a sibling such as /data/save2 from matching the
     * base /data/save. The base directory itself never matches, because its canonical path lacks
     * the trailing separator.
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return target.getCanonicalPath().startsWith(prefix);
    }
}
