package app.library.recycler;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {
    int itemCount;
    int lastVisible;

    @Test
    public void asksForTheNextPageOnceTheLastRowShowsAndWaitsForItToArrive() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public int getItemCount() {
                return itemCount;
            }

            @Override
            public int findLastCompletelyVisibleItemPosition() {
                return lastVisible;
            }
        };
        RecyclerView recyclerView = new RecyclerView(context) {
            @Override
            public int getChildCount() {
                return 5;
            }
        };
        List<Integer> pages = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                pages.add(currentPage);
            }
        };

        itemCount = 10;
        lastVisible = 5;
        listener.onScrolled(recyclerView, 0, 10);   // first page arrived, end not reached
        lastVisible = 9;
        listener.onScrolled(recyclerView, 0, 0);    // no vertical scroll: ignored
        listener.onScrolled(recyclerView, 0, 10);   // end reached: page 2
        listener.onScrolled(recyclerView, 0, 10);   // page 2 still loading: no new request
        itemCount = 20;
        lastVisible = 14;
        listener.onScrolled(recyclerView, 0, 10);   // page 2 arrived
        lastVisible = 19;
        listener.onScrolled(recyclerView, 0, 10);   // end again: page 3

        assertEquals(2, pages.size());
        assertEquals(2, (int) pages.get(0));
        assertEquals(3, (int) pages.get(1));
    }
}
