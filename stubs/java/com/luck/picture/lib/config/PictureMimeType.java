// Stand-in for PictureSelector v3's PictureMimeType (com.luck.picture.lib.config): tests on MIME types and paths.
package com.luck.picture.lib.config;

import android.text.TextUtils;

import java.net.URLConnection;
import java.util.Locale;

public final class PictureMimeType {
    public static final String MIME_TYPE_IMAGE = "image/jpeg";

    private PictureMimeType() {
    }

    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isHasAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio");
    }

    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }

    public static boolean isHasHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /**
     * True when the path (ignoring a query string) ends in a common image extension.
     */
    public static boolean isUrlHasImage(String path) {
        String ext = extension(path);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("webp")
                || ext.equals("bmp") || ext.equals("gif") || ext.equals("heic");
    }

    public static boolean isUrlHasGif(String path) {
        return extension(path).equals("gif");
    }

    /**
     * The MIME type guessed from the path's extension; image/jpeg when it can't be told.
     */
    public static String getMimeTypeFromPath(String path) {
        String ext = extension(path);
        if (ext.equals("webp")) {
            return "image/webp";
        }
        String guess = TextUtils.isEmpty(ext) ? null : URLConnection.guessContentTypeFromName("x." + ext);
        if (guess == null) {
            switch (ext) {
                case "mp4": case "3gp": case "mkv": case "webm": return "video/" + ext;
                case "mp3": case "m4a": case "aac": case "ogg": case "wav": case "amr": return "audio/" + ext;
                default: return MIME_TYPE_IMAGE;
            }
        }
        return guess;
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        String p = query >= 0 ? path.substring(0, query) : path;
        int dot = p.lastIndexOf('.');
        int slash = p.lastIndexOf('/');
        return dot > slash ? p.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }
}
