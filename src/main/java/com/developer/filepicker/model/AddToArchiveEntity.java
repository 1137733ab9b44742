/*
 * Holds one file to be added to an archive, the relative path it is paired with, and an outcome
 * code that starts at -1 and is later set to SUCCESS or FAIL through setResult.
 */
package com.developer.filepicker.model;

import java.io.File;

public class AddToArchiveEntity {
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;

    private File file;
    private String relativePath;
    /**
     * -1 marks an entity not yet processed, distinct from both FAIL (0) and SUCCESS (1).
     */
    private int result = -1;

    @Override
    public String toString() {
        return "AddToArchiveEntity{" +
                "file='" + file + '\'' +
                ", relativePath='" + relativePath + '\'' +
                ", result=" + result +
                '}';
    }

    public AddToArchiveEntity(File file, String relativePath) {
        this.file = file;
        this.relativePath = relativePath;
    }

    public File getFile() {
        return file;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public int getResult() {
        return result;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
