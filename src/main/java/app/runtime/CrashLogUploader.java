/*
 * Writes a crash's message and stack trace to a file named by the current second under the
 * application's external cache directory. It then uploads that file as a multipart form together
 * with the device, app version, WebView major version, stored UI preferences and local game count.
 * The upload is subscribed on the io scheduler. Success goes to CrashLogAction with the log file,
 * and errors reach an empty handler. The class serves as both the crash listener and the crash
 * upload handler, and uses the application for its cache directory and context.
 */
package app.runtime;

import android.os.Build;
import android.util.Log;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.crash.CrashUploadHandler;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.game.LocalGameEntity;

import app.net.ApiClientFactory;
import app.util.CrashReporter;
import app.util.DateUtil;
import app.util.FileUtils2;
import app.util.LoginPrefs;
import app.util.NetworkUtils;
import app.util.WebViewVersion;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CrashLogUploader implements CrashReporter.CrashListener, CrashUploadHandler {
    public final IxleRioApplication application;

    public final void uploadCrash(Throwable th) {
        // File.delete removes a directory only if it is empty, so a "crashlog" directory that
        // still holds logs stays in place.
        File file = new File(FileUtils2.getExternalRootDirectory(), "crashlog/");
        if (file.exists() && file.isDirectory()) {
            file.delete();
        }
        int iNowSeconds = DateUtil.nowSeconds();
        StringBuilder sb = new StringBuilder();
        sb.append(LoginPrefs.getInt("LIST_TYPE", 2));
        sb.append(LoginPrefs.getInt("DISPLAY_MODE", 1));
        sb.append(LoginPrefs.getInt("ICON_TYPE", 1));
        sb.append(LoginPrefs.getInt("ICON_CORNER", 10));
        String string = sb.toString();
        IxleRioApplication ixleRioApplication = application;
        File file2 = new File(ixleRioApplication.getExternalCacheDir(), "crashlog/" + iNowSeconds);
        String stackTraceString = Log.getStackTraceString(th);
        // The content is the message, a newline, then the stack trace; a null message is written
        // as "null" by string concatenation.
        IxleRio.getInstance().WriteCrashLog(file2.getPath(), th.getMessage() + "\n" + stackTraceString);
        MultipartBody.Builder builder = new MultipartBody.Builder().addFormDataPart("di", LoginPrefs.getString("DEVICE_UUID", "")).addFormDataPart("b", Build.BRAND).addFormDataPart("m", Build.MODEL).addFormDataPart("o", Build.VERSION.RELEASE).addFormDataPart("v", NetworkUtils.getVersionName()).addFormDataPart("w", WebViewVersion.getChromeMajor(ixleRioApplication.getApplicationContext()) + "").addFormDataPart("u", string);
        StringBuilder sb2 = new StringBuilder();
        Box boxBoxFor = BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class);
        long count = 0L;
        // try-with-resources closes the query; if counting fails the error is printed and "n" is
        // still sent as 0.
        try (Query query = boxBoxFor.query().build()) {
            count = query.count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builderAddFormDataPart = builder.addFormDataPart("n", sb2.append(count).append("").toString());
        // The file part is attached only if writing produced the file, so an upload without a log
        // still carries the device fields.
        if (file2.exists()) {
            RequestBody requestBodyCreate = RequestBody.create(MediaType.parse("application/octet-stream"), file2);
            builderAddFormDataPart.addFormDataPart("file[]", FileUtils2.getFileName(file2.getAbsolutePath()), requestBodyCreate);
        }
        MultipartBody multipartBodyBuild = builderAddFormDataPart.setType(MultipartBody.FORM).build();
        // CrashLogAction receives the same file that was attached, on the main thread.
        ApiClientFactory.createDefaultService().uploadCrashLog(multipartBodyBuild).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CrashLogAction(file2, 0), throwable -> {
        });
    }

    public CrashLogUploader(IxleRioApplication application) {
        this.application = application;
    }
}
