/*
 * Replaces the WebView's JavaScript alert with a non-cancelable AlertDialog on the browser
 * activity, showing the page's message and an OK button that is handed the JsResult.
 */
package app.dialog;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixlerio.app.module.common.BrowserActivity;
import com.ixlerio.im.R;

public final class AlertWebChromeClient extends WebChromeClient {
    public static final int INITIAL_VALUE = 0;
    public final BrowserActivity activity;

    public AlertWebChromeClient(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(com.wang.avi.R.string.app_name).setMessage(message)
                .setPositiveButton(R.string.ok, new DialogButtonListener(result, 2));
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // Returning true tells the WebView the alert is handled here, so it shows no dialog of its
        // own.
        return true;
    }

}
