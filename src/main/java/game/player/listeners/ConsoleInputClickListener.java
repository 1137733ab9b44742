package game.player.listeners;

import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.EditText;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import app.terminal.TerminalEntity;

/**
 * Runs one typed console line: echoes it, answers a few special inputs locally and sends the rest
 * to the WebView for evaluation.
 */
public final class ConsoleInputClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;
    public final EditText input;

    public ConsoleInputClickListener(GamePlayerWebViewActivity activity, EditText editText) {
        this.activity = activity;
        this.input = editText;
    }

    @Override
    public final void onClick(View v) {
        TerminalEntity terminalEntity;
        String input = this.input.getText().toString();
        boolean empty = TextUtils.isEmpty(input);
        // Blank input does nothing, not even an echo.
        if (empty) {
            return;
        }
        GamePlayerWebViewActivity activity = this.activity;
        // Past 10000 entries a notice is added for each new command; the list itself is never
        // trimmed.
        if (activity.eventQueue.size() > 10000) {
            activity.eventQueue.add(new TerminalEntity(2, activity.getString(R.string.console_message_tip1, 10000)));
        }
        activity.eventQueue.add(new TerminalEntity(input));
        String ixlerioReplace = input;
        // Input containing this substring, in any case, is not evaluated and just answers "null".
        if (ixlerioReplace.toLowerCase().contains("ixlerio")) {
            terminalEntity = new TerminalEntity(2, "null");
        } else if (input.equals("clear")) {
            // Bare "clear" only prints "function ()"; clear() or clear(); empties the log,
            // including the echo just added.
            terminalEntity = new TerminalEntity(2, "function ()");
        } else if (input.equals("clear()") || input.equals("clear();")) {
            activity.eventQueue.clear();
            activity.fileEntries.notifyDataSetChanged();
            activity.recyclerView.smoothScrollToPosition(0);
            return;
        } else {
            activity.fileEntries.notifyDataSetChanged();
            activity.recyclerView.smoothScrollToPosition(activity.eventQueue.size());
            // For gameType 3 or 4, input naming $plugins or $data is blocked with "null".
            // Otherwise, input naming $plugins goes through the callback that filters the plugin
            // list.
            int evalType = (activity.gameType == 3 || activity.gameType == 4)
                    ? (ixlerioReplace.toLowerCase().contains("$plugins") || ixlerioReplace.toLowerCase().contains("$data") ? 1 : 0)
                    : (ixlerioReplace.toLowerCase().contains("$plugins") ? 2 : 0);
            // The try/catch sends script errors to console.log instead of aborting the evaluation.
            String ixlerioWrapped = "try{" + ixlerioReplace + "}catch(e){console.log(e);}";
            switch (evalType) {
                case 0:
                    activity.webView.evaluateJavascript(ixlerioWrapped, new EvalResultCallback(this));
                    return;
                case 1:
                    terminalEntity = new TerminalEntity(2, "null");
                    break;
                case 2:
                    activity.webView.evaluateJavascript(ixlerioWrapped, new EvalPluginResultCallback(this));
                    return;
                default:
                    return;
            }
        }
        // Local answers are appended here; evaluated input returns earlier and is answered by its
        // callback.
        activity.eventQueue.add(terminalEntity);
        activity.fileEntries.notifyDataSetChanged();
        activity.recyclerView.smoothScrollToPosition(activity.eventQueue.size());
    }

    /**
     * A literal "false" result is dropped; any other result is appended on a new thread.
     */
    public final class EvalResultCallback implements ValueCallback {
        public final ConsoleInputClickListener outer;

        public EvalResultCallback(ConsoleInputClickListener outer) {
            this.outer = outer;
        }

        @Override
        public final void onReceiveValue(Object value) {
            String str = (String) value;
            if (!str.equals("false")) {
                new Thread(new AppendOutputRunnable(this, str)).start();
            }
        }
    }

    /**
     * Like EvalResultCallback, but the result first passes through the plugin-list filter.
     */
    public final class EvalPluginResultCallback implements ValueCallback {
        public final ConsoleInputClickListener outer;

        public EvalPluginResultCallback(ConsoleInputClickListener outer) {
            this.outer = outer;
        }

        @Override
        public final void onReceiveValue(Object value) {
            String str = (String) value;
            if (!str.equals("false")) {
                new Thread(new StripPluginOutputRunnable(this, str)).start();
            }
        }
    }
}
