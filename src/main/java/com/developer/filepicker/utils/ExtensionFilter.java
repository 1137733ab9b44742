package com.developer.filepicker.utils;

import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Lets through readable folders (to browse into) and the files whose names end with one of the
 * properties' extensions; the endings may be bare (".json") or whole names ("password.bok").
 * Hidden entries pass only when the properties show hidden files. In folder-select mode no files
 * pass.
 */
public class ExtensionFilter implements FileFilter {
    private final DialogProperties properties;

    public ExtensionFilter(DialogProperties properties) {
        this.properties = properties;
    }

    @Override
    public boolean accept(File file) {
        if (file.isHidden() && !properties.show_hidden_files) {
            return false;
        }
        if (file.isDirectory()) {
            return file.canRead();
        }
        if (properties.selection_type == DialogConfigs.DIR_SELECT) {
            return false;
        }
        String[] extensions = properties.extensions;
        if (extensions == null || extensions.length == 0) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (extension != null && name.endsWith(extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
