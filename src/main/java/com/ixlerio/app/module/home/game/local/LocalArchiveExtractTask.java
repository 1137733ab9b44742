/*
 * Extracts an archive on a worker thread with 7-Zip-JBinding and keeps the opened archive on the
 * activity. It opens the archive one of three ways: a volumed 7z stream, a multi-volume stream
 * holder, or a single random-access file. It then prepares the game directory, posts the item
 * count and a title line to the UI thread, and starts a one-second timer that drives an
 * elapsed-time label until the activity's abort, success or failure flag is set. After extracting
 * through the activity's callback, a SPLIT archive starts a new extraction on the trimmed path;
 * any other format may delete its source. Errors are reported through the activity unless the run
 * was aborted, and the finally block closes each stream and holder that was opened.
 */
package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixlerio.app.R;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.impl.VolumedArchiveInStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchive;

import app.util.FileUtils2;
import app.util.TimeFormatter;

/**
 * The work here blocks, and every view update is posted with runOnUiThread, so run is meant to
 * execute off the UI thread.
 */
public final class LocalArchiveExtractTask implements Runnable {
    public final AddLocalGameActivity activity;

    public final String gameTitle;
    /**
     * Chooses how run opens the archive: with format "7z" it builds a volumed stream, otherwise a
     * stream holder supplies the volumes.
     */
    public final boolean multiVolume;
    /**
     * Compared with "7z" case-sensitively and forwarded unchanged when a split archive restarts
     * extraction.
     */
    public final String format;
    /**
     * Handed to the holders and callbacks as their destination path, and reused unchanged by the
     * split restart.
     */
    public final String destDir;
    public final String archivePath;
    public final TextView progressText;
    /**
     * Used only by the extract callback.
     */
    public final String targetPath;
    /**
     * Honoured only when the opened format is not SPLIT; split archives restart instead of
     * deleting.
     */
    public final boolean deleteAfter;
    /**
     * Dismissed only on the split path, just before the restart.
     */
    public final AlertDialog progressDialog;

    public LocalArchiveExtractTask(AddLocalGameActivity activity, String gameTitle, boolean multiVolume, String format, String destDir, String archivePath,
                                   TextView progressText, String targetPath, boolean deleteAfter, AlertDialog progressDialog) {
    	 this.activity = activity;
        this.gameTitle = gameTitle;
        this.multiVolume = multiVolume;
        this.format = format;
        this.destDir = destDir;
        this.archivePath = archivePath;
        this.progressText = progressText;
        this.targetPath = targetPath;
        this.deleteAfter = deleteAfter;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run()  {

        // Declared as null outside the try so the finally block can close exactly the resources
        // that were created before any failure.
        VolumedArchiveInStream vas = null;
        AddLocalGameActivity.ArchiveStreamHolder asHolder = null;
        IInStream inStream = null;
        RandomAccessFile random = null;
        AddLocalGameActivity.ArchiveInStreamHolder aisHolder = null;
        ISimpleInArchive simpleArchive = null;
        AddLocalGameActivity.ArchiveExtractCallback aec = null;
        Timer timer = null;

        // Copied to a local so the restart runnable below can capture it.
        String format = this.format;

        try {
            String gameTitle = this.gameTitle;
            String tempDestPath = destDir;
            String archivePath = this.archivePath;
            SevenZip.getSevenZipVersion();
            // Passing null as the format to openInArchive lets the library detect it; the holders
            // and the open callback receive tempDestPath so they can locate further volumes.
            if (multiVolume && format.equals("7z")) {
                aisHolder = activity.new ArchiveInStreamHolder(tempDestPath);
                vas = new VolumedArchiveInStream(archivePath, aisHolder);
                // Kept on the activity rather than in a local, and the finally block closes it
                // from there.
                activity.archive =
                        SevenZip.openInArchive(null,
                                vas, activity.new ArchiveOpenCallback(tempDestPath));
            } else if (multiVolume) {
                asHolder = activity.new ArchiveStreamHolder(tempDestPath);
                inStream = asHolder.getStream(archivePath);
                activity.archive =
                        SevenZip.openInArchive(null, // autodetect archive type
                                (IInStream) inStream,
                                asHolder);
            } else {

                random = new RandomAccessFile(archivePath, "r");
                inStream = new RandomAccessFileInStream(random);
                activity.archive =
                        SevenZip.openInArchive(null, // autodetect archive type
                                (IInStream) inStream,
                                activity.new ArchiveOpenCallback(tempDestPath));
            }

            // Read before extraction because it decides afterwards between restarting on a split
            // archive and deleting the source.
            ArchiveFormat archiveFormat = activity.archive.getArchiveFormat();

            // gameTitle serves as a directory path here, and the same value is the extraction root
            // given to the callback.
            FileUtils2.createDirectory(this.gameTitle);
            FileUtils2.createNoMediaFile(this.gameTitle);
            FileUtils2.createNoSearchFile(this.gameTitle);


            // Stored before the UI post so the runnable reads the count from the activity.
            activity.extractTotalCount = activity.archive.getNumberOfItems();
            final ArchiveFormat fFormat = archiveFormat;
            // Views may only be touched on the UI thread, so the count and the title line are
            // posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressText.setText("" + activity.extractTotalCount);
                    activity.statusTitleText.setText(activity.getString(R.string.extract_a_to_b_in_c_format, archivePath, gameTitle, fFormat.toString()));
                }
            });

            // First tick runs at once, then every 1000 ms; the task receives the timer so it can
            // cancel itself.
            timer = new Timer();
            timer.schedule(new ExtractProgressTimerTask(timer), 0, 1000);

            simpleArchive = activity.archive.getSimpleInterface();

            aec = activity.new ArchiveExtractCallback(this.gameTitle, simpleArchive, tempDestPath, targetPath);
            // A null index array extracts every item and false selects real extraction rather than
            // a test; the call blocks until the callback has handled all items.
            activity.archive.extract(null, false, aec);

            // 分割ファイルの場合再スタートする
            if (archiveFormat.equals(ArchiveFormat.SPLIT)) {

                // 拡張子.001を除いたディレクトリ名＋ファイル名を取得
                final String trimmedPath = archivePath.substring(0, archivePath.length() - 4);
                // For example, "/sd/game.zip.001" gives trimmedPath "/sd/game.zip" and rootPath
                // "/sd/game". archivePath must end in a four-character suffix. If trimmedPath
                // contains no dot, rootPath is trimmedPath itself.
                final int dotIndex = trimmedPath.lastIndexOf(".");
                final String rootPath = dotIndex >= 0 ? trimmedPath.substring(0, dotIndex) : trimmedPath;
                // The restart is posted to the UI thread after the dialog closes, passing rootPath
                // and trimmedPath with the same destDir and format.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        AddLocalGameActivity.startExtractThread(activity, rootPath, trimmedPath, destDir, format, false, true);
                    }
                });
            } else {
                // 展開完了したアーカイブを削除する
                if (deleteAfter) {
                    // Removes only the archive this task was given.
                    FileUtils2.deleteFile(this.archivePath);
                }
            }

        } catch (SevenZipException e) {

            // Only this branch cancels the timer directly; in the other cases the timer stops
            // itself on its next tick once a flag is set.
            e.printStackTrace();
            e.printStackTraceExtended();
            if (timer != null) {
                timer.cancel();
            }

            String message = e.getSevenZipExceptionMessage();
            // A user abort shows up as the aborted flag or as an empty or "abort" message; those
            // cases stay silent and leave extractFailed unset.
            if(!activity.extractAborted && !TextUtils.isEmpty(message) && !message.equals("abort")){
                activity.extractFailed = true;
                final String fMessage = message;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showExtractResult(activity.getString(R.string.extraction_failed), fMessage, true);
                    }
                });
            }

        } catch (IOException e) {
            e.printStackTrace();
            // This branch leaves the timer running, but setting extractFailed makes its next tick
            // cancel it.
            if (!activity.extractAborted) {
                activity.extractFailed = true;
                // toString keeps the exception class name in front of the message shown to the
                // user.
                final String fIoMessage = e.toString();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showExtractResult(activity.getString(R.string.extraction_failed), fIoMessage, true);
                    }
                });
            }
        } finally {
            // Each close sits in its own try so one failing close does not skip the rest.
            if (activity.archive != null) {
                try {
                    activity.archive.close();
                } catch (SevenZipException e) {
                    e.printStackTraceExtended();
                }
            }
            if (vas != null) {
                try {
                    vas.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (random != null) {
                try {
                    random.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (simpleArchive != null) {
                try {
                    simpleArchive.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (aisHolder != null) {
                try {
                    aisHolder.closeAll();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (asHolder != null) {
                try {
                    asHolder.closeAll();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    

    
    /**
     * Runs on the Timer's own thread, so it counts ticks there and posts the label update to the
     * UI thread.
     */
    public final class ExtractProgressTimerTask extends TimerTask {

        /**
         * Counts runs, so it approximates elapsed seconds: the immediate first run gives 1, and
         * the run about 2 s later gives 3.
         */
        public int tickCount = 0;
        public final Timer timer;

        public ExtractProgressTimerTask(Timer timer) {
            this.timer = timer;
        }

        @Override
        public final void run() {
            tickCount++;

            // UIスレッドでプログレスダイアログの表示を更新
            activity.runOnUiThread(new UpdateProgressTextRunnable());

            // 展開終了またはエラーが発生したか、ユーザーが中止したら、タイマーを止める
            if (activity.extractAborted || activity.extractSucceeded || activity.extractFailed) {
                // Cancelled after the final update is posted, so the label still shows the last
                // tick.
                timer.cancel();
            }
        }

        public final class UpdateProgressTextRunnable implements Runnable {
            @Override
            public final void run() {
                activity.timerText.setText(TimeFormatter.formatDuration(tickCount, false));
            }
        }
    }
    
}
