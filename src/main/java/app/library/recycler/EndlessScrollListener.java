package app.library.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Usage example:
 * <code>
 * .
 * LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
 * recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
 *
 * @Override
 * public void onLoadMore(int page) {
 * // Paginating call
 * }
 * });
 * ...
 * </code>
 */
abstract public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;

    public boolean loading = true;

    public int previousTotal = 0;
    public int currentPage = 1;  // Paging starts from 1

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy == 0) return; // No scroll has happened in Y-Axis
        final int visibleItemCount = recyclerView.getChildCount();
        final int totalItemCount = layoutManager.getItemCount();
        final int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();  // Index values, not counts

        // Starts true, so nothing loads until the first items arrive. After a load it waits for
        // the item count to grow past previousTotal. A load that adds no items leaves loading set,
        // and no further page is requested.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Because of the pre-increment, the first request passes page 2.
        if (!loading && visibleItemCount > 0 && lastItemPosition >= totalItemCount - 1) {
            // End has been reached
            onLoadMore(++currentPage);
            loading = true;
        }
    }

    abstract public void onLoadMore(int currentPage);
}
