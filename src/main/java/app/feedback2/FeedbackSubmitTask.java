/*
 * Builds and sends a feedback submission as one multipart form. The form holds ids from the static
 * feedback info, the device build, the app version, stored UI preferences, the local game count,
 * the message text, and each selected image re-encoded as a downsampled WebP file in the game
 * cache directory. run does the decoding, compression and file writing on whatever thread calls
 * it. It then subscribes to the API call on the io scheduler and delivers results on the main
 * thread to FeedbackResultHandler or FeedbackErrorHandler, bound to the activity's lifecycle.
 */
package app.feedback2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.ixlerio.app.module.feedback.FeedbackMsgActivity;
import com.ixlerio.app.module.feedback.FeedbackResultHandler;

import app.net.ApiClientFactory;
import app.util.DateUtil;
import app.util.FileUtils2;
import app.util.LoginPrefs;
import app.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FeedbackSubmitTask implements Runnable {
    public final FeedbackMsgActivity activity;
    public final ArrayList images;
    public final String text;

    @Override
    public final void run() {
        FeedbackMsgActivity activity = this.activity;
        // The same timestamp is sent as "st" and handed to FeedbackResultHandler, so the request
        // and its result handling agree on the submit time.
        int nowSeconds = DateUtil.nowSeconds();
        // The four preference ints are joined with no separator; with the defaults 2, 1, 1 and 10
        // this gives "21110".
        String uiSettings = "" + LoginPrefs.getInt("LIST_TYPE", 2) + LoginPrefs.getInt("DISPLAY_MODE", 1)
                + LoginPrefs.getInt("ICON_TYPE", 1) + LoginPrefs.getInt("ICON_CORNER", 10);
        // FeedbackMsgActivity.feedbackInfo is static and must be non-null before run is called,
        // since its id and uid are read here.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("i", "" + FeedbackMsgActivity.feedbackInfo.getId()).addFormDataPart("fi", "0")
                .addFormDataPart("ti", "" + FeedbackMsgActivity.feedbackInfo.getUid())
                .addFormDataPart("di", LoginPrefs.getString("DEVICE_UUID", "")).addFormDataPart("st", "" + nowSeconds)
                .addFormDataPart("b", Build.BRAND).addFormDataPart("m", Build.MODEL)
                .addFormDataPart("o", Build.VERSION.RELEASE).addFormDataPart("v", NetworkUtils.getVersionName())
                .addFormDataPart("w", text).addFormDataPart("u", uiSettings)
                .addFormDataPart("n", "" + activity.countLocalGames());
        for (int i = 0; i < images.size(); i++) {
            String path = (String) images.get(i);
            File file;
            RequestBody requestBody;
            // A null or empty path adds no image part.
            if (!TextUtils.isEmpty(path)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only fills outWidth and outHeight without allocating pixels;
                // the flag is reset so the second decode returns a bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inJustDecodeBounds = false;
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                // Downsample so that the longer side ends up near 1280 px.
                int sampleSize;
                // A square image over 1280 px takes the first branch. For example, 4000x3000
                // gives 4000/1280 = 3.
                if (outWidth >= outHeight && outWidth > 1280) {
                    sampleSize = outWidth / 1280;
                } else if (outWidth < outHeight && outHeight > 1280) {
                    sampleSize = outHeight / 1280;
                } else {
                    // An image whose longer side is at most 1280 px, for example 1000x800, keeps
                    // sample size 1 and decodes at full size.
                    sampleSize = 1;
                }
                if (sampleSize <= 0) {
                    sampleSize = 1;
                }
                // The decoder rounds inSampleSize down to a power of two, so the 3 from a
                // 4000x3000 image decodes at half size, 2000x1500.
                options.inSampleSize = sampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                Context appContext = activity.getApplicationContext();
                // The cache file name carries the current time in milliseconds.
                String fileName = "compressed_" + System.currentTimeMillis() + ".webp";
                file = new File(FileUtils2.getGameCacheDirectory(), fileName);
                try {
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    // The first encode uses quality 50.
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 50, byteStream);
                    FileOutputStream fileStream = new FileOutputStream(file);
                    // If the quality-50 result is over 100 KB (integer KB), it is re-encoded once
                    // at quality 20. The next quality, -10, ends the loop, so the bytes are
                    // written even if they are still over 100 KB.
                    for (int quality = 20; byteStream.toByteArray().length / 1024 > 100 && quality >= 10; quality -= 30) {
                        byteStream.reset();
                        bitmap.compress(Bitmap.CompressFormat.WEBP, quality, byteStream);
                    }
                    try {
                        // close sits in finally so the file stream is closed even when the write
                        // throws.
                        fileStream.write(byteStream.toByteArray());
                    } finally {
                        fileStream.close();
                    }
                    byteStream.close();
                    FileUtils2.scanMediaFile(appContext, file.getPath());
                } catch (Exception ignored) {
                    // Any failure, including a null bitmap from an undecodable file, drops only
                    // this image, because a null file adds no part.
                    file = null;
                }
                requestBody = file != null ? RequestBody.create(MediaType.parse("image/webp"), file) : null;
            } else {
                file = null;
                requestBody = null;
            }
            if (file != null) {
                // Every image is added under the same repeated field name "img[]".
                builder.addFormDataPart("img[]", FileUtils2.getFileName(file.getAbsolutePath()), requestBody);
            }
        }
        MultipartBody multipartBody = builder.setType(MultipartBody.FORM).build();
        ApiClientFactory.createDefaultService().submitFeedback(multipartBody).compose(activity.bindToLifecycle())
                .doOnSubscribe(new FeedbackActivityAction(activity, 1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedbackResultHandler(activity, nowSeconds, 0), new FeedbackErrorHandler(activity, 1));
    }

    public FeedbackSubmitTask(FeedbackMsgActivity activity, ArrayList images, String text) {
        this.activity = activity;
        this.images = images;
        this.text = text;
    }
}
