package app.library.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    /** Three rows of view type 7; binding writes the row's position into its text. */
    static final class Inner extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemViewType(int position) {
            return 7;
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void positionsAndChangesAreShiftedPastTheHeaders() {
        Context context = RuntimeEnvironment.getApplication();
        Inner inner = new Inner();
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(inner);
        View header = new View(context);
        View footer = new View(context);
        adapter.headers.add(header);
        adapter.addFooter(footer);
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("insert " + start + " " + count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                events.add("move " + from + " " + to + " " + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("remove " + start + " " + count);
            }
        });

        assertEquals(5, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(context);
        assertSame(header, adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).itemView);
        assertSame(footer, adapter.onCreateViewHolder(parent, adapter.getItemViewType(4)).itemView);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(row, 2);
        assertEquals("row 1", ((TextView) row.itemView).getText().toString());

        inner.count = 4;
        inner.notifyItemInserted(3);
        inner.notifyItemMoved(0, 2);
        adapter.loadMoreEnd();

        assertEquals("insert 4 1", events.get(0));
        assertEquals("move 1 3 1", events.get(1));
        assertEquals("remove 5 1", events.get(2));
        assertEquals(5, adapter.getItemCount());
    }
}
