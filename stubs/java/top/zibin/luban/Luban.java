// Stand-in for the Luban compress fork (top.zibin.luban.Luban): shrinks images with Android's Bitmap encoder on a
// background thread. Each source larger than ignoreBy KB that the filter accepts is decoded at most 1280 px on its
// longer side and written as JPEG (PNG and WebP keep their format) into the app's cache; the others are copied as
// they are. Results go to the listener on the main thread, keyed by the source (a file path, or the Uri's text).
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<Uri> sources = new ArrayList<>();
    private int ignoreByKb = 100;
    private OnRenameListener renameListener;
    private CompressionPredicate predicate;
    private OnNewCompressListener listener;
    private String targetDir;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<Uri> list) {
        sources.addAll(list);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreByKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        this.targetDir = dir;
        return this;
    }

    public Luban setRenameListener(OnRenameListener renameListener) {
        this.renameListener = renameListener;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnNewCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The key a source is reported under: the path of a file Uri, otherwise the Uri's text.
     */
    public static String sourceKey(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<Uri> work = new ArrayList<>(sources);
        if (listener != null) {
            listener.onStart();
        }
        new Thread(() -> {
            for (Uri uri : work) {
                final String key = sourceKey(uri);
                try {
                    final File out = compress(uri, key);
                    if (listener != null) {
                        main.post(() -> listener.onSuccess(key, out));
                    }
                } catch (final IOException | RuntimeException e) {
                    if (listener != null) {
                        main.post(() -> listener.onError(key, e));
                    }
                }
            }
        }, "Luban").start();
    }

    private File compress(Uri uri, String key) throws IOException {
        String lower = key.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : lower.endsWith(".webp") ? (Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP)
                : Bitmap.CompressFormat.JPEG;
        String name = renameListener != null ? renameListener.rename(key) : null;
        if (name == null || name.isEmpty()) {
            name = "luban_" + System.currentTimeMillis() + "_" + Math.abs(key.hashCode())
                    + (format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp");
        }
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, name);

        long size = sizeOf(uri);
        boolean wanted = predicate == null || predicate.apply(key);
        if (!wanted || (size >= 0 && size <= ignoreByKb * 1024L)) {
            try (InputStream in = open(uri); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
            }
            return out;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + key);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(format, QUALITY, os)) {
                throw new IOException("encoding failed: " + key);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    private long sizeOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        try (android.content.res.AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd == null ? -1 : fd.getLength();
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
