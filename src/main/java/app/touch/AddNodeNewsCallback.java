package app.touch;

import app.drag.NodeNewsListener;
import com.ixlerio.app.module.home.node.AddNodeNewsActivity;

/**
 * Holds the activity for NodeNewsListener callbacks and adds no methods.
 */
public final class AddNodeNewsCallback implements NodeNewsListener {
    public final AddNodeNewsActivity activity;

    public AddNodeNewsCallback(AddNodeNewsActivity addNodeNewsActivity) {
        this.activity = addNodeNewsActivity;
    }
}
