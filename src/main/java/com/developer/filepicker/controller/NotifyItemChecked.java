package com.developer.filepicker.controller;

/**
 * Told by the list adapter whenever a row's mark checkbox is clicked.
 */
public interface NotifyItemChecked {
    void notifyCheckBoxIsClicked();
}
