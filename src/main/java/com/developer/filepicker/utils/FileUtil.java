package com.developer.filepicker.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Copy and delete with progress reports and a stop flag, folder sizes, name splitting and MD5 for
 * the picker's file operations. Listeners may be null. Copy and delete count files only; folders
 * are made or removed along the way.
 */
public class FileUtil {
    private static final int BUFFER_SIZE = 64 * 1024;

    public interface CopyProgressListener {
        boolean isStop();

        void onComplete();

        void onStart(File src, File dst);

        /** Bytes copied so far in this call. */
        void setCopiedBytes(long copiedBytes);

        /** Bytes copied since the previous report. */
        void setDeltaBytes(long deltaBytes);

        void setTotalBytes(long totalBytes);

        void setCopiedFiles(int copiedFiles);

        void setTotalFiles(int totalFiles);
    }

    public interface DeleteProgressListener {
        void setTotalFiles(int totalFiles);

        void setDeletedFiles(int deletedFiles);

        void setTotalBytes(long totalBytes);

        void onStart(File file);

        void setDeletedBytes(long deletedBytes);

        void setDeltaBytes(long deltaBytes);

        boolean isStop();

        void onComplete();
    }

    /** Counts the folders, files and file bytes below a folder (the folder itself not counted). */
    public static class FolderSizeCounter {
        private int folderCount;
        private int fileCount;
        private long totalSize;

        public FolderSizeCounter() {
        }

        public void countFiles(File dir) {
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    folderCount++;
                    countFiles(child);
                } else {
                    fileCount++;
                    totalSize += child.length();
                }
            }
        }

        public int getFolderCount() {
            return folderCount;
        }

        public int getFileCount() {
            return fileCount;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }

    /** Copy state shared by the files of one copy call. */
    private static class CopyState {
        final CopyProgressListener listener;
        long copiedBytes;
        int copiedFiles;
        boolean stopped;

        CopyState(CopyProgressListener listener) {
            this.listener = listener;
        }
    }

    public static void copyFileWithProgress(File src, File dst, CopyProgressListener listener) throws IOException {
        CopyState state = new CopyState(listener);
        if (listener != null) {
            listener.setTotalFiles(1);
            listener.setTotalBytes(src.length());
            listener.onStart(src, dst);
        }
        try {
            copyOneFile(src, dst, state);
        } finally {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /** Copies the folder's tree into dst, merging with and overwriting what dst already holds. */
    public static void copyDirectoryWithProgress(File srcDir, File dstDir, CopyProgressListener listener) throws IOException {
        if (!srcDir.isDirectory()) {
            throw new IOException("Not a folder: " + srcDir);
        }
        if (dstDir.getCanonicalPath().startsWith(srcDir.getCanonicalPath() + File.separator)) {
            throw new IOException("Cannot copy " + srcDir + " into itself");
        }
        CopyState state = new CopyState(listener);
        if (listener != null) {
            FolderSizeCounter counter = new FolderSizeCounter();
            counter.countFiles(srcDir);
            listener.setTotalFiles(counter.getFileCount());
            listener.setTotalBytes(counter.getTotalSize());
            listener.onStart(srcDir, dstDir);
        }
        try {
            copyTree(srcDir, dstDir, state);
        } finally {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    private static void copyTree(File srcDir, File dstDir, CopyState state) throws IOException {
        if (!dstDir.isDirectory() && !dstDir.mkdirs()) {
            throw new IOException("Cannot create folder " + dstDir);
        }
        File[] children = srcDir.listFiles();
        if (children == null) {
            throw new IOException("Cannot read folder " + srcDir);
        }
        for (File child : children) {
            if (state.stopped) {
                return;
            }
            File target = new File(dstDir, child.getName());
            if (child.isDirectory()) {
                copyTree(child, target, state);
            } else {
                copyOneFile(child, target, state);
            }
        }
        dstDir.setLastModified(srcDir.lastModified());
    }

    private static void copyOneFile(File src, File dst, CopyState state) throws IOException {
        CopyProgressListener listener = state.listener;
        boolean complete = false;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (listener != null && listener.isStop()) {
                    state.stopped = true;
                    break;
                }
                out.write(buffer, 0, read);
                state.copiedBytes += read;
                if (listener != null) {
                    listener.setDeltaBytes(read);
                    listener.setCopiedBytes(state.copiedBytes);
                }
            }
            complete = !state.stopped;
        } finally {
            if (!complete) {
                // a stopped or failed copy leaves no half-written file behind
                dst.delete();
            }
        }
        if (state.stopped) {
            return;
        }
        dst.setLastModified(src.lastModified());
        state.copiedFiles++;
        if (listener != null) {
            listener.setCopiedFiles(state.copiedFiles);
        }
    }

    /** Deletes the folder and everything in it; throws when an entry can't be deleted. */
    public static void deleteDirectoryWithProgress(File dir, DeleteProgressListener listener) throws IOException {
        FolderSizeCounter counter = new FolderSizeCounter();
        counter.countFiles(dir);
        long[] deleted = {0, 0};
        if (listener != null) {
            listener.setTotalFiles(counter.getFileCount());
            listener.setTotalBytes(counter.getTotalSize());
            listener.onStart(dir);
        }
        try {
            deleteTree(dir, listener, deleted);
        } finally {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /** Returns false when stopped. deleted holds {files, bytes} deleted so far. */
    private static boolean deleteTree(File dir, DeleteProgressListener listener, long[] deleted) throws IOException {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (listener != null && listener.isStop()) {
                    return false;
                }
                if (child.isDirectory()) {
                    if (!deleteTree(child, listener, deleted)) {
                        return false;
                    }
                } else {
                    long size = child.length();
                    if (!child.delete()) {
                        throw new IOException("Cannot delete " + child);
                    }
                    deleted[0]++;
                    deleted[1] += size;
                    if (listener != null) {
                        listener.setDeletedFiles((int) deleted[0]);
                        listener.setDeltaBytes(size);
                        listener.setDeletedBytes(deleted[1]);
                    }
                }
            }
        }
        if (!dir.delete()) {
            throw new IOException("Cannot delete " + dir);
        }
        return true;
    }

    /** "a.tar.gz" gives "a.tar"; a name with no dot (or only a leading one) stays whole. */
    public static String getFileNameWithoutExt(String filename) {
        int dot = filename.lastIndexOf('.');
        return dot > 0 ? filename.substring(0, dot) : filename;
    }

    /** "a.tar.gz" gives "gz"; a name with no dot (or only a leading one) gives "". */
    public static String getFileExt(String filename) {
        int dot = filename.lastIndexOf('.');
        return dot > 0 ? filename.substring(dot + 1) : "";
    }

    /** Lower-case hex MD5 of the file, or null when it can't be read. */
    public static String fileToMD5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The app's folder on shared storage, made when missing. */
    public static File getAppFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "IxleRio");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }
}
