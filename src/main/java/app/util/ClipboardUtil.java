/*
 * Copies plain text to the system clipboard, fetching the ClipboardManager from the first context
 * passed in and reusing it on later calls.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtil {
    public static ClipboardManager clipboardManager;

    public static void copyText(Context context, String text) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData clip = ClipData.newPlainText("simple text", text);
        clipboardManager.setPrimaryClip(clip);
    }
}
