/*
 * Downloads a file over HTTP on a background thread, saves it in a download directory and, once
 * its length and SHA-256 digest match the values passed in the start intent, offers it for
 * installation as an APK. onStartCommand copies the intent extras into the service's fields and
 * starts a DownloadThread. The thread streams the bytes to disk and reports progress and outcome
 * by sending numbered messages to a handler on the main looper. The handler owns the notification:
 * message 6 is sent first because it creates the notification manager and builder that messages 1
 * and 2 reuse.
 */
package com.ixlerio.app.application.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.ixlerio.app.R;
import com.ixlerio.app.module.common.DialogUpdateActivity;

import app.util.FileUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DownloadHttpService extends Service {
	public String downloadUrl = "";
    public String savePath = "";
    public String saveFileName = "";
    public String versionName = "";
    /**
     * Compared exactly with the downloaded file's length; it is 0 when the "size" extra is absent.
     */
    public long expectedSize = 0;
    /**
     * Compared case-insensitively with the SHA-256 digest of the finished file; if it is empty,
     * the check fails and installation is refused.
     */
    public String expectedHash = "";
    public String channelId;
    public String channelName;
    public NotificationManager notificationManager = null;
    // 文件存储
    public File downloadFile;
    /**
     * The thread writes these and the handler reads them; totalBytes comes from Content-Length,
     * which HttpURLConnection reports as -1 when the server does not send it.
     */
    public int downloadedBytes = 0, totalBytes = 0;
    public DownloadThread downloadThread;

    // 通知栏
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Taken from the "gameId" extra, so every update of one download, and its final cancel,
     * targets the same notification.
     */
    public int notificationId;

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent gives nothing to download, so the start is stopped and not redelivered.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The fields below belong to the running download until it ends, so a second start
		// meanwhile is ignored.
		if (downloadThread != null && downloadThread.isAlive()) {
			return START_NOT_STICKY;
		}
		// Reset so a new download's progress does not start from the previous run's counts.
		downloadedBytes = 0;
		totalBytes = 0;
		channelId = this.getPackageName();
		channelName = this.getAppName();
		this.getAppName();
		intent.getIntExtra("download_type", 0);
        downloadUrl = intent.getStringExtra("http_url");
        versionName = intent.getStringExtra("version_name");
        expectedSize = intent.getLongExtra("size", 0);
        expectedHash = intent.getStringExtra("hash");
        savePath = intent.getStringExtra("save_path");
        saveFileName = intent.getStringExtra("save_filename");
        intent.getStringExtra("gameName");
        final int appId = intent.getIntExtra("gameId", 0);
        notificationId = appId;

        // The literal string "null" counts as missing, just like an empty value.
        if (TextUtils.isEmpty(savePath) || "null".equals(savePath)) {
			// 下载路径
			String rootPath;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				// 没有存储卡
				rootPath = getApplicationContext().getFilesDir().getAbsolutePath();
			}
			savePath = rootPath + "/download/";
		}
		// The directory is created before the thread resolves the target file inside it.
		File downloadDir = new File(savePath);
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
        if (TextUtils.isEmpty(saveFileName) || "null".equals(saveFileName)) {
            if (!TextUtils.isEmpty(downloadUrl) && !"null".equals(downloadUrl)) {
                // For example, a versionName of "1.2" gives the app name followed by "-1.2.apk".
                saveFileName = getString(R.string.app_name) + "-" + versionName + ".apk";
            } else {
                saveFileName = "app.apk";
            }
        }
        // A new thread is created for each download because a finished Thread cannot be started
        // again.
        downloadThread = new DownloadThread();
        downloadThread.start();

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 取得应用名称
	 */
	public final String getAppName() {
		PackageManager pm = null;
		ApplicationInfo appInfo = null;
		try {
			pm = getApplicationContext().getPackageManager();
			appInfo = pm.getApplicationInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The label serves as the notification channel name and as the notification title.
		return (String) pm.getApplicationLabel(appInfo);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSelf();
	}

    // 通知栏的Handler
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            final Context ctx = getApplicationContext();
            switch (msg.what) {
                case 1:
                    // 下载过程中
                    int ds = Long.valueOf(downloadedBytes).intValue();
                    int ts = Long.valueOf(totalBytes).intValue();
                    // An unknown length, such as -1 from a missing Content-Length, shows an
                    // indeterminate bar instead of dividing by it.
                    if (ts <= 0) {
                        notificationBuilder.setProgress(0, 0, true);
                        break;
                    }
                    notificationBuilder.setProgress(ts, ds, false);
                    NumberFormat nf = new DecimalFormat("0.00%");
                    // For example, 512000 of 1024000 bytes formats as "50.00%".
                    notificationBuilder.setContentInfo(nf.format(Double.valueOf(ds) * 1.0 / ts));
                    break;
                case 2:
                    // 下载完成
                    long currentSize = downloadFile.length();
                    String currentHash = FileUtils2.computeFileDigest(downloadFile, "SHA-256");
                    if (expectedSize != currentSize) {
                        String errorMsg = ctx.getString(R.string.notify_download_finish_but_file_not_match_x,
                                ctx.getString(R.string.notify_download_finish_but_file_not_match),
                                ctx.getString(R.string.notify_download_finish_but_file_not_match_size, currentSize, expectedSize));
                        DialogUpdateActivity.open(ctx, DialogUpdateActivity.NO_VALUE, errorMsg);
                    } else {
                        // 通过检查文件hash，进行安装
                        if (TextUtils.isEmpty(expectedHash) || TextUtils.isEmpty(currentHash) || !expectedHash.equalsIgnoreCase(currentHash)) {
                            String errorMsg = ctx.getString(R.string.notify_download_finish_but_file_not_match_x,
                                    ctx.getString(R.string.notify_download_finish_but_file_not_match),
                                    ctx.getString(R.string.notify_download_finish_but_file_not_match_hash, currentHash, expectedHash));
                            DialogUpdateActivity.open(ctx, DialogUpdateActivity.NO_VALUE, errorMsg);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.fromFile(new File(downloadFile.getPath()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //7.0以上需要通过FileProvider将File转化为Uri
                                uri = FileProvider.getUriForFile(getApplicationContext(), "com.ixlerio.app.provider", downloadFile);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            // FLAG_IMMUTABLE is required for PendingIntents on newer Android
                            // versions.
                            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                            notificationBuilder.setContentText(getString(R.string.notify_download_finish));
                            notificationBuilder.setContentIntent(pendingIntent);
                            notificationManager.notify(notificationId, notificationBuilder.build());
                            //震动提示
                            Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                            vibrator.vibrate(250);
                            // stopSelf only asks the system to stop the service; the remaining
                            // steps still run here on the main thread.
                            stopSelf();

                            // 打开安装应用
                            startActivity(intent);
                            notificationManager.cancel(notificationId);
                            FileUtils2.scanMediaFile(getApplicationContext(), downloadFile.getPath());
                        }
                    }
                    // Returning skips the shared notify at the end, because this case has already
                    // notified and then cancelled the notification.
                    return;
                case 3:
                    Toast.makeText(getApplicationContext(), getString(R.string.download_error_malformedurl), Toast.LENGTH_SHORT).show();
                    return;
                case 4:
                    Toast.makeText(getApplicationContext(), getString(R.string.file_not_found_404), Toast.LENGTH_SHORT).show();
                    return;
                case 5:
                    Toast.makeText(getApplicationContext(), getString(R.string.download_error_ioexception), Toast.LENGTH_SHORT).show();
                    return;
                case 6:
                    Toast.makeText(getApplicationContext(), getString(R.string.download_start), Toast.LENGTH_SHORT).show();
                    // The manager and builder are created here, so the notification must be set up
                    // by this message before cases 1 and 2 use it.
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW/*设置优先级低*/);
                        //重要性设置为2，就是低
                        notificationManager.createNotificationChannel(channel);
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
                        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

                        notificationBuilder.setTicker(getString(R.string.notify_download_ticker));
                        notificationBuilder.setContentTitle(getAppName());
                        notificationBuilder.setContentText(getString(R.string.notify_download_content));
                        notificationBuilder.setNumber(0);
                        notificationBuilder.setChannelId(channelId);
                    } else {
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
                        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        notificationBuilder.setTicker(getString(R.string.notify_download_ticker));
                        notificationBuilder.setContentTitle(getAppName());
                        notificationBuilder.setContentText(getString(R.string.notify_download_content));
                        notificationBuilder.setNumber(0);

                    }
                    // Tapping the notification dismisses it.
                    notificationBuilder.setAutoCancel(true);
                    break;
                default:
                    return;
            }
            // Only cases 1 and 6 reach this point, through break; case 1 shows the indeterminate
            // bar or the updated percentage.
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    };

    public final class DownloadThread extends Thread {

        @Override
        public void run() {
            // Messages are handled in the order they are sent, so the notification exists before
            // any progress or completion message arrives.
            handler.sendEmptyMessage(6);
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // A file name that escapes savePath makes this throw an IOException, which is
                // reported through message 5.
                downloadFile = resolveInDirectory(savePath, saveFileName);
                URL url = new URL(downloadUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                totalBytes = conn.getContentLength();
                downloadedBytes = 0;

                int msgInterval = 0;

                is = conn.getInputStream();
                fos = new FileOutputStream(downloadFile);
                byte[] buffer = new byte[1024];
                int ch = 0;
                while (true) {
                    ch = is.read(buffer);
                    downloadedBytes += ch;
                    // Progress is posted once every 1001 reads, at most about 1 MB with this
                    // 1024-byte buffer, which keeps the main thread from being flooded with
                    // notification updates.
                    if (msgInterval >= 1000) {
                        handler.sendEmptyMessage(1);
                        msgInterval = 0;
                    } else {
                        msgInterval++;
                    }
                    // read returns -1 at the end of the stream, and that is taken as completion;
                    // the streams are closed before the handler hashes the file.
                    if (ch <= 0) {
                        handler.sendEmptyMessage(2);
                        fos.close();
                        is.close();
                        return;
                    }
                    fos.write(buffer, 0, ch);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(4);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(5);
            } finally {
                // On the success path the streams are already closed, and closing them again has
                // no effect.
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. For example, a base "/data/dl" with the
     * name "../x.apk" resolves to "/data/x.apk", which fails the prefix check. Appending the
     * separator keeps a sibling such as "/data/dl2/x" from passing for "/data/dl".
     */
    private static File resolveInDirectory(String baseDir, String fileName) throws IOException {
        File dir = new File(baseDir).getCanonicalFile();
        File file = new File(dir, fileName).getCanonicalFile();
        if (!file.getPath().startsWith(dir.getPath() + File.separator)) {
            throw new IOException("File name resolves outside of download directory: " + fileName);
        }
        return file;
    }

    /**
     * Closing errors are only logged, so cleanup in finally cannot replace the exception or
     * message that the download already produced.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
