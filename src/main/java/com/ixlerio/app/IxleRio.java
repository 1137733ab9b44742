package com.ixlerio.app;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * App-wide file helpers: crash log files and the packed game file (.aop) whose entries the game loaders read.
 * A packed game is read as a zip archive of the game folder.
 */
public final class IxleRio {

    private static final IxleRio instance = new IxleRio();

    private ZipFile aopFile;

    public static IxleRio getInstance() {
        return instance;
    }

    public void WriteCrashLog(String path, String text) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Opens the packed game at path; later getAopFile calls read its entries. */
    public synchronized void initAopFile(Context context, String path) {
        try {
            if (aopFile != null) {
                aopFile.close();
            }
            aopFile = new ZipFile(path);
        } catch (IOException e) {
            aopFile = null;
        }
    }

    /** The bytes of one entry of the open packed game, or null when there is none. */
    public synchronized byte[] getAopFile(String name) {
        if (aopFile == null) {
            return null;
        }
        ZipEntry entry = aopFile.getEntry(name.startsWith("/") ? name.substring(1) : name);
        if (entry == null) {
            return null;
        }
        try (InputStream in = aopFile.getInputStream(entry)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** The cover of the open packed game: its "cover.png" entry, or null. */
    public byte[] getCover() {
        return getAopFile("cover.png");
    }
}
