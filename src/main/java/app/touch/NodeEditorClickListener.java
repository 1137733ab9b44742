package app.touch;

import android.content.Intent;
import android.view.View;

import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.module.home.node.AddNodeActivity;
import com.ixlerio.app.module.user.UserEditorAvatarActivity;
import com.ixlerio.app.module.user.UserEditorNicknameActivity;

/**
 * Click handler on the node editor screen that opens a field editor for the current node. A type
 * of 0 opens the nickname editor; any other value opens the avatar editor. Both get the node meta
 * under the same key that HomeNodeDialogListener uses, plus the EXTRA_IS_SYNC_NODE flag set to
 * true. The node is read from the activity at click time, so any later change to it is what gets
 * passed.
 */
public final class NodeEditorClickListener implements View.OnClickListener {
    public final int type;
    public final AddNodeActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                NodeMetaEntity nodeMeta = this.activity.node;
                Intent intent = new Intent(this.activity, UserEditorNicknameActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is added for both editors.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_node_meta_bean", nodeMeta);
                intent.putExtra("EXTRA_IS_SYNC_NODE", true);
                this.activity.startActivity(intent);
                break;
            }
            default: {
                NodeMetaEntity nodeMeta = this.activity.node;
                Intent intent = new Intent(this.activity, UserEditorAvatarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_node_meta_bean", nodeMeta);
                intent.putExtra("EXTRA_IS_SYNC_NODE", true);
                this.activity.startActivity(intent);
                break;
            }
        }
    }

    public NodeEditorClickListener(AddNodeActivity addNodeActivity, int i) {
        this.type = i;
        this.activity = addNodeActivity;
    }
}
