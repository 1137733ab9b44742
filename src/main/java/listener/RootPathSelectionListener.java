package listener;

import androidx.fragment.app.Fragment;

import com.developer.filepicker.controller.DialogSelectionListener;

import app.prefs.UserConfigStore;

/**
 * Saves the folder picked in the settings page's file picker as the game storage path (slot 8,
 * which StorageUtils.getStoragePath reads).
 */
public final class RootPathSelectionListener implements DialogSelectionListener {
    public final Fragment fragment;

    public RootPathSelectionListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedFilePaths(String[] files) {
        // Single selection: only the first path counts; an empty pick changes nothing.
        if (files == null || files.length == 0) return;
        UserConfigStore.getInstance(fragment.getContext()).putStringValue(8, files[0]);
    }
}
