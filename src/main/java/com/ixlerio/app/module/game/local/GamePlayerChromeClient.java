/*
 * WebChromeClient for the game's WebView. Console messages are passed to the activity's executor
 * as ConsoleMessageHandler tasks. JavaScript alert, confirm and prompt calls become non-cancelable
 * native dialogs whose button listeners complete the held JsResult. Page-load progress animates
 * the activity's progress bar and records progress state on the activity.
 */
package com.ixlerio.app.module.game.local;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixlerio.app.R;

import game.player.listeners.FocusAfterAnimationListener;
import app.util.ResourceUtils;

public final class GamePlayerChromeClient extends WebChromeClient {
    public final GamePlayerWebViewActivity activity;

    public GamePlayerChromeClient(GamePlayerWebViewActivity gamePlayerWebViewActivity) {
        this.activity = gamePlayerWebViewActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage message) {
        // Returning true marks the message as handled; the parsing and logging run on the
        // executor, not on the thread that delivered the message.
        this.activity.executor.execute(new ConsoleMessageHandler(this, message));
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activityContext);
        // An empty or null message gets a one-space title.
        if (TextUtils.isEmpty(message)) {
            builder.setTitle(" ");
        } else {
            builder.setTitle(message);
        }
        builder.setPositiveButton(R.string.ok, new AlertOkListener(result));
        // Returning true tells the WebView that the app completes the result. Because the dialog
        // cannot be dismissed by back or an outside tap, the page's call resolves only through a
        // button.
        builder.setCancelable(false);
        builder.show();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activityContext);
        if (TextUtils.isEmpty(message)) {
            builder.setTitle(" ");
        } else {
            builder.setTitle(message);
        }
        builder.setPositiveButton(R.string.ok, new ConfirmOkListener(result));
        builder.setNegativeButton(R.string.cancel, new ConfirmCancelListener(result));
        builder.setCancelable(false);
        builder.show();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        GamePlayerWebViewActivity gamePlayerWebViewActivity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(gamePlayerWebViewActivity.activityContext);
        if (TextUtils.isEmpty(message)) {
            builder.setTitle(" ");
        } else {
            builder.setTitle(message);
        }
        LinearLayout linearLayout = new LinearLayout(gamePlayerWebViewActivity.activityContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the field spans the width with 20 dp side
        // margins and wraps its height.
        LinearLayout.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        marginLayoutParams.setMargins(ResourceUtils.dp2px(20.0f), 0, ResourceUtils.dp2px(20.0f), 0);
        EditText editText = new EditText(gamePlayerWebViewActivity.activityContext);
        editText.setText(defaultValue);
        linearLayout.addView(editText, marginLayoutParams);
        builder.setView(linearLayout);
        // The OK listener receives the EditText so it can read the entered text when pressed.
        builder.setPositiveButton(R.string.ok, new PromptOkListener(result, editText));
        builder.setNegativeButton(R.string.cancel, new PromptCancelListener(result));
        builder.setCancelable(false);
        builder.show();
        return true;
    }



    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        GamePlayerWebViewActivity gamePlayerWebViewActivity = this.activity;
        ProgressBar progressBar = gamePlayerWebViewActivity.progressBar;
        // The bar animates from its current value to the new one over 1000 ms; a new callback
        // starts another animation without cancelling the previous one.
        ObjectAnimator duration = ObjectAnimator.ofInt(progressBar, "progress", newProgress).setDuration(1000L);
        duration.setInterpolator(new AccelerateDecelerateInterpolator());
        duration.addListener(new FocusAfterAnimationListener(gamePlayerWebViewActivity, newProgress));
        duration.start();
        gamePlayerWebViewActivity.progressValue = newProgress;
        // progressRunning is cleared only when loading reports exactly 100.
        if (newProgress == 100) {
            gamePlayerWebViewActivity.progressRunning = false;
        }
    }

}
