package com.developer.filepicker.model;

import java.util.Locale;

/**
 * One row of the picker: a file, a folder, the ".." parent row or a storage root (storageType 0
 * for phone storage, 1 for the SD card, -1 for anything else). Two items are equal when they
 * have the same location.
 */
public class FileListItem implements Comparable<FileListItem>, Cloneable {
    private String filename;
    private String location;
    private boolean directory;
    private boolean marked;
    private long time;
    private long fileSize;
    private int storageType = -1;
    private String storageSizeStr;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public String getStorageSizeStr() {
        return storageSizeStr;
    }

    public void setStorageSizeStr(String storageSizeStr) {
        this.storageSizeStr = storageSizeStr;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FileListItem && location != null && location.equals(((FileListItem) obj).location);
    }

    @Override
    public int hashCode() {
        return location == null ? 0 : location.hashCode();
    }

    /**
     * Folders come before files; within each group names sort without regard to case.
     */
    @Override
    public int compareTo(FileListItem other) {
        if (directory != other.directory) {
            return directory ? -1 : 1;
        }
        return filename.toLowerCase(Locale.ROOT).compareTo(other.filename.toLowerCase(Locale.ROOT));
    }

    @Override
    public FileListItem clone() {
        try {
            return (FileListItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
