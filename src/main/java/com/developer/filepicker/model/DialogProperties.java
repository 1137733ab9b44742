package com.developer.filepicker.model;

import java.io.File;

/**
 * What the picker shows and what it lets the user mark. Callers fill the public fields before the
 * dialog is shown.
 */
public class DialogProperties {
    public int selection_mode;
    public int selection_type;
    /** The storage root; browsing above it goes to the storage list. */
    public File root;
    /** Opened when neither the offset nor the root is a folder. */
    public File error_dir;
    /** The folder the picker opens at. */
    public File offset;
    /** Name endings to show, such as ".json" or "password.bok"; null shows every file. */
    public String[] extensions;
    public boolean show_hidden_files;

    public DialogProperties() {
        selection_mode = DialogConfigs.SINGLE_MODE;
        selection_type = DialogConfigs.FILE_SELECT;
        root = new File(DialogConfigs.DEFAULT_DIR);
        error_dir = new File(DialogConfigs.DEFAULT_DIR);
        offset = new File(DialogConfigs.DEFAULT_DIR);
        extensions = null;
        show_hidden_files = false;
    }
}
