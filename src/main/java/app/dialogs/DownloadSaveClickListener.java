/*
 * Downloads a game's save files over HTTP on a background thread and writes them into a local
 * folder. It fetches "<gamePath>/save", treats each line of the reply as a file name, then fetches
 * "<gamePath>/save/<name>" for each one and keeps the text bodies in memory. The local folder is
 * deleted, recreated and filled only after at least one file has arrived. A toast posted to the UI
 * thread then reports whether all, some or none of the files succeeded.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import app.util.FileUtils2;
import app.util.ToastPoster;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadSaveClickListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;
    public final String savePath;
    public final LocalGameEntity entity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Network calls cannot run on Android's main thread, so the whole sequence runs inside a
        // new Thread.
        new Thread() {
            @Override
            public final void run() {
                // The old folder is replaced only once at least one file has been downloaded.
                OkHttpClient client =  new OkHttpClient();
                Request request =  new Request.Builder().url(entity.getGamePath() + "/save").build();
                try {
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        // String.split drops trailing empty strings, so "a\nb\n" gives two names,
                        // while an empty body gives one empty name.
                        String[] files = response.body().string().split("\n");
                        int successCount = 0;
                        // bodies uses the same indexes as files, so each body is written back
                        // under its own name; a null slot marks a file that was skipped or failed.
                        String[] bodies = new String[files.length];
                        for (int i = 0; i < files.length; ++i) {
                            request =  new Request.Builder().url(entity.getGamePath() + "/save/" + files[i]).build();
                            try {
                                File target = new File(savePath, files[i]);
                                // A name such as "../x" resolves outside savePath, so it is
                                // skipped and does not count as a success.
                                if (!isInsideDirectory(new File(savePath), target)) continue;
                                response =  client.newCall(request).execute();
                                if (!response.isSuccessful()) {
                                    response.close();
                                    continue;
                                }
                                bodies[i] = response.body().string();
                                ++successCount;
                                continue;
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (successCount > 0) {
                            if (FileUtils2.fileExists(savePath)) {
                                FileUtils2.deleteDirectory(savePath);
                            }
                            FileUtils2.createDirectory(savePath);
                            for (int i = 0; i < files.length; ++i) {
                                if (bodies[i] != null) {
                                    FileUtils2.writeText(new File(savePath, files[i]), bodies[i]);
                                }
                            }
                        }
                        // For example, 3 names with 2 successes picks the "some" message; the
                        // "all" message requires every listed name to succeed.
                        int finalRes = successCount == files.length ? R.string.download_save_success_all : (successCount > 0 ? R.string.download_save_success_some : R.string.download_save_fail);
                        fragment.requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ToastPoster.showShortToastRes(finalRes);
                            }
                        });
                    }
                    else {
                        // When the listing request fails, the response is closed and no toast is
                        // shown.
                        response.close();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Canonical paths resolve "." and ".." segments before the prefix test, and the appended
     * separator stops "/a/save2" from matching the base "/a/save".
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    public DownloadSaveClickListener(LocalGameEntity localGameEntity, HomeLocalGameFragment homeLocalGameFragment, String string) {
        this.fragment = homeLocalGameFragment;
        this.savePath = string;
        this.entity = localGameEntity;
    }
    
}
