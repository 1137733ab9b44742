package app.touch;

import com.ixlerio.app.module.home.node.NodeListFragment;

import rx.functions.Action0;

/**
 * Rx completion action for NodeListFragment; whatever type it holds, call returns without acting.
 */
public final class NodeListRefreshAction implements Action0 {
    public final int type;
    public final NodeListFragment fragment;

    public NodeListRefreshAction(NodeListFragment nodeListFragment, int i) {
        this.type = i;
        this.fragment = nodeListFragment;
    }

    @Override // rx.functions.Action0
    public final void call() {
        switch (this.type) {
            default:
                // Nothing to do on completion.
                return;
        }
    }
}
