package com.developer.filepicker.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.model.MarkedItemList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Utility {

    public static boolean checkStorageAccessPermissions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Adds the entries of inter that pass the filter (every entry when it is null, hidden ones
     * only with showHidden) to list, sorted folders first, and returns the same list: the caller's
     * adapter holds that instance.
     */
    public static ArrayList<FileListItem> prepareFileListEntries(ArrayList<FileListItem> list, File inter,
                                                                 ExtensionFilter filter, boolean showHidden) {
        File[] files = filter == null ? inter.listFiles() : inter.listFiles(filter);
        if (files == null) {
            return list;
        }
        ArrayList<FileListItem> entries = new ArrayList<>();
        for (File file : files) {
            if (filter == null && file.isHidden() && !showHidden) {
                continue;
            }
            FileListItem item = new FileListItem();
            item.setFilename(file.getName());
            item.setDirectory(file.isDirectory());
            item.setLocation(file.getAbsolutePath());
            item.setTime(file.lastModified());
            item.setFileSize(file.isDirectory() ? 0 : file.length());
            item.setMarked(MarkedItemList.hasItem(item.getLocation()));
            entries.add(item);
        }
        Collections.sort(entries);
        list.addAll(entries);
        return list;
    }
}
