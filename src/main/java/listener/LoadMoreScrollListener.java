package listener;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Paging listener of the special thanks list. The whole list arrives with its first page, so there
 * is no further page to load.
 */
public final class LoadMoreScrollListener extends app.library.recycler.EndlessScrollListener {
    public final Fragment fragment;

    public LoadMoreScrollListener(Fragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage) {
    }
}
