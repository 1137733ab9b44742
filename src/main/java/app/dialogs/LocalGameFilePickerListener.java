/*
 * Starts restoring a saved game list. With storage permission granted, it opens a single-file
 * picker limited to .json files, and the chosen file goes to RestoreGameListSelectionListener.
 * Without permission, it either shows a rationale dialog wired to a permission request object or
 * asks the system directly. In neither case does the picker open in the same click.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;

import java.io.File;

import app.dialog.PermissionDialogListener;
import app.util.FileUtils2;
import permissions.dispatcher.PermissionUtils;

/** The {@link DialogInterface.OnClickListener} that opens a file picker for a game list file, asking for storage permission first. */
public final class LocalGameFilePickerListener implements DialogInterface.OnClickListener {
    public final HomeLocalGameFragment fragment;

    public LocalGameFilePickerListener(HomeLocalGameFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeLocalGameFragment target = fragment;
        // Both permissions in GameListRestorePermissions.STORAGE_PERMISSIONS must already be
        // granted for the picker branch to run.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), GameListRestorePermissions.STORAGE_PERMISSIONS)) {
            String path = "/sdcard";
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File(path);
            properties.error_dir = new File(path);
            // The starting directory is the external root rewritten into the /sdcard form used for
            // the root. For example, /storage/emulated/0/Games becomes /sdcard/Games.
            properties.offset = new File(FileUtils2.getExternalRootDirectory().getPath().replace("/storage/emulated/0/", "/sdcard/"));
            properties.extensions = new String[]{"json"};
            properties.show_hidden_files = false;
            FilePickerDialog picker = new FilePickerDialog(target.getContext(), properties, android.R.style.Theme_DeviceDefault);
            picker.setTitle(R.string.select_game_list_file);
            picker.setDialogSelectionListener(new RestoreGameListSelectionListener(target));
            picker.show();
        } else {
            // The rationale dialog passes its Allow and Deny choices to PermissionDialogListener
            // with the codes 10 and 11, both using the same request object.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, GameListRestorePermissions.STORAGE_PERMISSIONS)) {
                GameListRestorePermissions.StoragePermissionRequest request = new GameListRestorePermissions.StoragePermissionRequest(target);
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(target.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
                builder.setMessage(R.string.permission_storage_rationale_3);
                builder.setPositiveButton(R.string.allow, new PermissionDialogListener(request, 10));
                builder.setNegativeButton(R.string.deny, new PermissionDialogListener(request, 11));
                builder.show();
            } else {
                String[] permissions = GameListRestorePermissions.STORAGE_PERMISSIONS;
                // Request code 7 identifies this request when the result comes back to the
                // fragment's onRequestPermissionsResult.
                target.requestPermissions(permissions, 7);
            }
        }
    }
}
