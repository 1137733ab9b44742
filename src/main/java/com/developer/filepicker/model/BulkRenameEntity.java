/*
 * Describes one step of a bulk rename: a position index, the current filename, the target filename
 * and an outcome code that callers set with setResult after attempting the rename.
 */
package com.developer.filepicker.model;

public class BulkRenameEntity {
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;

    private int index;
    private String filename;
    private String newFilename;
    /**
     * Starts at -1 so an entry that has not been attempted is told apart from FAIL (0) and SUCCESS
     * (1).
     */
    private int result = -1;

    @Override
    public String toString() {
        // Includes the two constant values along with the instance fields, so every string carries
        // FAIL=0 and SUCCESS=1.
        return "BulkRenameEntity{" +
                "FAIL=" + FAIL +
                ", SUCCESS=" + SUCCESS +
                ", index=" + index +
                ", filename='" + filename + '\'' +
                ", newFilename='" + newFilename + '\'' +
                ", result=" + result +
                '}';
    }

    public BulkRenameEntity(int index, String filename, String newFilename) {
        this.index = index;
        this.filename = filename;
        this.newFilename = newFilename;
    }

    public String getFilename() {
        return filename;
    }

    public int getIndex() {
        return index;
    }

    public String getNewFilename() {
        return newFilename;
    }

    public int getResult() {
        return result;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNewFilename(String newFilename) {
        this.newFilename = newFilename;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
