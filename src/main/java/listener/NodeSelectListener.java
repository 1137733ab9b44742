package listener;

import android.content.DialogInterface;

import com.ixlerio.app.module.entry.SettingFragment;

/**
 * Node choice of the settings page's node dialog: keeps the checked index and closes the dialog.
 */
public final class NodeSelectListener implements DialogInterface.OnClickListener {
    public final SettingFragment fragment;

    public NodeSelectListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.selectedNodeIndex = which;
        dialog.dismiss();
    }
}
