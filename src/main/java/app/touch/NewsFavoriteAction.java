package app.touch;

import android.view.MenuItem;

import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.module.home.node.NodeNewsFragment;
import app.state.GlobalState;
import com.ixlerio.im.R;

import rx.functions.Action1;

/**
 * One Rx callback for three replies on a news item's detail screen, picked by type: a heart
 * toggle, a heart status check, and deletion. Every reply is cast to NodeBooleanResponseInfo, so
 * another type throws ClassCastException. Each branch updates the given menu item's icon or
 * visibility and state fields on NodeNewsFragment, which must be touched on the thread that owns
 * the menu.
 */
public final class NewsFavoriteAction implements Action1 {
    public final int type;
    public final NodeNewsFragment fragment;
    public final MenuItem menuItem;

    public NewsFavoriteAction(NodeNewsFragment nodeNewsFragment, MenuItem menuItem, int i) {
        this.type = i;
        this.fragment = nodeNewsFragment;
        this.menuItem = menuItem;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        int i;
        int i2 = this.type;
        MenuItem menuItem = this.menuItem;
        NodeNewsFragment nodeNewsFragment = this.fragment;
        switch (i2) {
            // Toggle reply: success fills the heart and adds one to likes; a failure with r == 0
            // empties it and takes one off; any other failure changes neither icon nor count.
            case 0:
                NodeBooleanResponseInfo nodeBooleanResponseInfo = (NodeBooleanResponseInfo) obj;
                if (nodeBooleanResponseInfo.isSuccess()) {
                    menuItem.setIcon(R.drawable.ic_heart_fill);
                    NodeNewsBean nodeNewsBean = nodeNewsFragment.newsItem;
                    i = nodeNewsBean.likes + 1;
                    nodeNewsBean.likes = i;
                } else if (nodeBooleanResponseInfo.r == 0) {
                    menuItem.setIcon(R.drawable.ic_heart_line);
                    NodeNewsBean nodeNewsBean2 = nodeNewsFragment.newsItem;
                    i = nodeNewsBean2.likes - 1;
                    nodeNewsBean2.likes = i;
                }
                // Reset in every outcome of this branch, whether or not the count changed.
                nodeNewsFragment.liked = false;
                return;
            // Status reply: the item is shown only now, and the filled heart is set only when the
            // check succeeds; otherwise the icon is left as it was.
            case 1:
                NodeBooleanResponseInfo nodeBooleanResponseInfo2 = (NodeBooleanResponseInfo) obj;
                nodeNewsFragment.liking = nodeBooleanResponseInfo2.isSuccess();
                menuItem.setVisible(true);
                if (nodeNewsFragment.liking) {
                    menuItem.setIcon(R.drawable.ic_heart_fill);
                    return;
                }
                return;
            // Any type other than 0 or 1 is the delete reply. On success the bean is published
            // through GlobalState with syncDone set, then the screen closes; on failure the bin
            // icon comes back. deleting is cleared in both cases.
            default:
                NodeBooleanResponseInfo nodeBooleanResponseInfo3 = (NodeBooleanResponseInfo) obj;
                if (nodeBooleanResponseInfo3.isSuccess()) {
                    GlobalState.nodeEntity = nodeNewsFragment.newsItem;
                    GlobalState.syncDone = true;
                    nodeNewsFragment.requireActivity().finish();
                } else {
                    menuItem.setIcon(com.ixlerio.app.R.drawable.ic_delete_bin_line);
                }
                nodeNewsFragment.deleting = false;
                return;
        }
    }
}
