package app.touch;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.library.recycler.EndlessScrollListener;
import com.ixlerio.app.module.home.node.NodeListFragment;

/**
 * Endless-scroll hook for NodeListFragment that asks for the next page when the list nears its
 * end.
 */
public final class NodeListLoadMoreListener extends EndlessScrollListener {
    public final NodeListFragment fragment;

    public NodeListLoadMoreListener(NodeListFragment nodeListFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = nodeListFragment;
    }

    @Override // app.library.recycler.EndlessScrollListener
    public final void onLoadMore(int i) {
        NodeListFragment nodeListFragment = this.fragment;
        nodeListFragment.page++;
        nodeListFragment.loadNextPage();
        nodeListFragment.loadMoreView.setVisibility(View.VISIBLE);
    }
}
