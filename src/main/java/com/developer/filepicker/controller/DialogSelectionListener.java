package com.developer.filepicker.controller;

/**
 * Receives the paths the user marked when the picker's select button is pressed.
 */
public interface DialogSelectionListener {
    void onSelectedFilePaths(String[] files);
}
