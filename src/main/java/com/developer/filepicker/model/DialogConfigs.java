package com.developer.filepicker.model;

/**
 * Values for DialogProperties.selection_mode and selection_type.
 */
public class DialogConfigs {
    /** One item can be marked at a time. */
    public static final int SINGLE_MODE = 0;
    /** Any number of items can be marked. */
    public static final int MULTI_MODE = 1;

    /** Only files can be marked. */
    public static final int FILE_SELECT = 0;
    /** Only folders can be marked. */
    public static final int DIR_SELECT = 1;
    /** Files and folders can be marked. */
    public static final int FILE_AND_DIR_SELECT = 2;

    /** Start, root and error folder when the caller sets none. */
    public static final String DEFAULT_DIR = "/sdcard";
}
