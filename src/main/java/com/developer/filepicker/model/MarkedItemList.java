package com.developer.filepicker.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The items marked in the picker, keyed by location. Static, so the marks are shared by the dialog
 * and its list adapter for the whole process.
 */
public class MarkedItemList {
    private static final Map<String, FileListItem> ourInstance = new LinkedHashMap<>();

    public static void addSelectedItem(FileListItem item) {
        ourInstance.put(item.getLocation(), item);
    }

    public static void removeSelectedItem(String location) {
        ourInstance.remove(location);
    }

    public static boolean hasItem(String location) {
        return ourInstance.containsKey(location);
    }

    public static void clearSelectionList() {
        ourInstance.clear();
    }

    /** Single mode: the new item replaces any earlier mark. */
    public static void addSingleFile(FileListItem item) {
        ourInstance.clear();
        ourInstance.put(item.getLocation(), item);
    }

    public static String[] getSelectedPaths() {
        return ourInstance.keySet().toArray(new String[0]);
    }

    public static int getFileCount() {
        return ourInstance.size();
    }
}
