package listener;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Paging listener of the translators list. The whole list arrives with its first page, so there
 * is no further page to load.
 */
public final class EndlessScrollListener extends app.library.recycler.EndlessScrollListener {
    public final Fragment fragment;

    public EndlessScrollListener(Fragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage) {
    }
}
