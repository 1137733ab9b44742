/*
 * Handles a dialog choice by scanning logged console errors for two known failure patterns, then
 * shows a suggestions dialog. If either pattern is found, the dialog offers a restart whose
 * listener receives one flag per pattern. Each pattern adds a line to the message the first time
 * it matches.
 */
package game.player.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.webkit.ConsoleMessage;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import app.terminal.TerminalEntity;

public final class ConsoleErrorFixListener implements DialogInterface.OnClickListener {
    
    private final GamePlayerWebViewActivity activity;

    public ConsoleErrorFixListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any option other than index 0 does nothing.
        if (which == 0) {
            // Each flag is set at most once, so a pattern gives at most one suggestion line
            // however many errors repeat it.
            boolean useHttps = false;
            boolean useHttp = false;
            boolean hasResult = false;
            String msg = "";
            for (int i = 0; i < activity.eventQueue.size(); i++) {
                final TerminalEntity event = activity.eventQueue.get(i);
                // Only console messages are inspected
                if (event.type == 1) {
                    final ConsoleMessage errorMsg = event.consoleMessage;
                    if (errorMsg.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                        String raw = errorMsg.message();
                        // Quotes are stripped so the substring checks match whatever quoting the
                        // message used around identifiers.
                        raw = raw.replace("'", "");
                        raw = raw.replace("\"", "");
                        if (!useHttps && (raw.contains("require is not defined") || raw.contains("process is not defined") || raw.contains("readFileSync of undefined") || raw.contains("readdirSync is not a function"))) {
                            useHttps = true;
                            int end = raw.indexOf("\n");
                            // Only the first line of the error is quoted: a message followed by a
                            // stack trace contributes just its headline.
                            msg += activity.getString(R.string.fixed_x, end != -1 ? raw.substring(0, end) : raw) + "\n";
                            hasResult = true;
                        }
                        // A Script error counts only when lastScript contains IxleRio.
                        if (raw.contains("Script error") && !useHttp && activity.lastScript.contains("IxleRio")) {
                            useHttp = true;
                            int pos = raw.indexOf("\n");
                            if (pos != -1) {
                                raw = raw.substring(0, pos);
                            }
                            msg += activity.getString(R.string.fixed_x, raw) + "\n";
                            hasResult = true;
                        }
                    }
                }
            }
            // The restart note is always appended but shown only when hasResult is true; otherwise
            // the builder keeps the no-suggestions message and offers only the negative button.
            msg += "\n\n";
            msg += activity.getString(R.string.restart_game_to_take_effect);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activityContext, com.ixlerio.im.R.style.AppTheme));
            builder.setTitle(R.string.suggestions);
            builder.setMessage(R.string.no_suggestions_available);
            builder.setNegativeButton(R.string.cancel, new DismissDialogOnClickListener());
            if (hasResult) {
                builder.setMessage(msg);
                builder.setPositiveButton(R.string.restart, new ConfirmLoadDialogListener(activity, useHttps, useHttp));
            }
            builder.show();
        }
    }
}
