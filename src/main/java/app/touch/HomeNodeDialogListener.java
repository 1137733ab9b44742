package app.touch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.module.home.node.AddNodeActivity;
import com.ixlerio.app.module.home.node.HomeNodeFragment;
import com.ixlerio.app.module.home.node.DeleteNodeListener;

/**
 * Handles the choice made in a node's option list in HomeNodeFragment: the first item opens
 * AddNodeActivity with that node's meta to edit it, the second asks for confirmation before
 * removal. The position given at construction picks the node in the fragment's nodes list, so it
 * must still match that list when the click arrives. Any other option index does nothing.
 */
public final class HomeNodeDialogListener implements DialogInterface.OnClickListener {
    public final HomeNodeFragment fragment;
    public final int position;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        HomeNodeFragment homeNodeFragment = this.fragment;
        int i2 = this.position;
        if (i == 0) {
            // The node is looked up at click time, so it reflects the list as it is now, not when
            // the dialog was built.
            NodeMetaEntity nodeMetaEntity = homeNodeFragment.nodes.get(i2);
            Activity activity = homeNodeFragment.getActivity();
            Intent intent = new Intent(activity, AddNodeActivity.class);
            Bundle bundle = new Bundle();
            // AddNodeActivity reads the node under this key, the same key NodeEditorClickListener
            // uses to pass a node on to the editors.
            bundle.putSerializable("extra_node_meta_bean", nodeMetaEntity);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (i == 1) {
            // Removal needs a second confirmation. Only the positive button runs
            // DeleteNodeListener, and cancel just dismisses.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(homeNodeFragment.getContext(),
                    android.R.style.Theme_DeviceDefault_DayNight));
            builder.setTitle(homeNodeFragment.getString(R.string.notice_title));
            builder.setMessage(R.string.node_remove_intro);
            // The same position is handed to DeleteNodeListener, which does the actual removal.
            builder.setPositiveButton(homeNodeFragment.getString(com.ixlerio.im.R.string.ok), new DeleteNodeListener(homeNodeFragment, i2));
            builder.setNegativeButton(homeNodeFragment.getString(R.string.cancel), null);
            builder.show();
        }
    }

    public HomeNodeDialogListener(HomeNodeFragment homeNodeFragment, int i) {
        this.fragment = homeNodeFragment;
        this.position = i;
    }
}
