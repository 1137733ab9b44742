/*
 * Reads and writes plain text on the system clipboard through static methods. Each public method
 * first calls instance, which looks up the clipboard service and caches it in a static field, so
 * later calls reuse the manager obtained from the first context passed in.
 */
package com.developer.filepicker.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.List;

public class ClipboardUtil {

    private static ClipboardManager           mClipboardManager;
    private static android.content.ClipboardManager mNewCliboardManager;

    public static void copyListToClipboard(Context context, List<String> paths) {

        instance(context);
        StringBuilder sb = new StringBuilder();
        String pattern = "\n";
        for (String path : paths) {
            sb.append(path).append(pattern);
        }
        // Cuts the newline appended after the last path; for paths a and b the builder holds
        // "a\nb\n", lastIndexOf returns 3, and the result is "a\nb". An empty list skips this and
        // copies an empty string.
        if (sb.length()>0){
            sb.setLength(sb.lastIndexOf("\n"));
        }
        ClipData clip   = ClipData.newPlainText("label", sb.toString());
        mNewCliboardManager.setPrimaryClip(clip);
    }

    public static CharSequence getText(Context context) {
        StringBuilder sb         = new StringBuilder();
        boolean       isNewClip  = isNew();
        instance(context);
        if (isNewClip) {
            // With no primary clip, the empty builder yields an empty string rather than null.
            if (!mNewCliboardManager.hasPrimaryClip()) {
                return sb.toString();
            }
            android.content.ClipData clipData = mNewCliboardManager.getPrimaryClip();
            int               count    = clipData.getItemCount();
            // Items are concatenated with no separator; coerceToText turns non-text items such as
            // URIs into text.
            for (int index = 0; index < count; index++) {
                android.content.ClipData.Item item = clipData.getItemAt(index);
                sb.append(item.coerceToText(context));
            }
        } else {
            @SuppressWarnings("deprecation")
            CharSequence cs = mClipboardManager.getText();
            sb.append(cs);
        }
        return sb.toString();
    }

    /**
     * Fills a cached field only while it is still null, so the service is fetched once per process
     * and later contexts are ignored.
     */
    private static void instance(Context context) {
        if (isNew()) {
            if (mNewCliboardManager == null) {
                mNewCliboardManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
        } else {
            if (mClipboardManager == null) {
                mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
        }
    }

    private static boolean isNew() {
        return true;
    }

    @SuppressWarnings("deprecation")
    public static void setText(Context context, CharSequence text) {
        boolean isNewClip = isNew();
        instance(context);
        if (isNewClip) {
            android.content.ClipData clip = android.content.ClipData.newPlainText("simple text", text);
            mNewCliboardManager.setPrimaryClip(clip);
        } else {
            mClipboardManager.setText(text);
        }
    }
}
