package app.library.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemClickAdapterTest {

    static final class Rows extends ItemClickAdapter {
        Rows(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(new View(parent.getContext()));
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }

    @Test
    public void clicksAndLongClicksReachTheListenersWithTheBoundPosition() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView recyclerView = new RecyclerView(context);
        Rows adapter = new Rows(recyclerView);
        ItemClickAdapter.ItemHolder holder = (ItemClickAdapter.ItemHolder) adapter.onCreateViewHolder(recyclerView, 0);
        adapter.onBindViewHolder(holder, 3);
        new FrameLayout(context).addView(holder.itemView);

        // Without a long-click listener the long click is left unhandled.
        assertFalse(holder.itemView.performLongClick());

        List<Object> clicks = new ArrayList<>();
        adapter.clickListener = (position, h) -> { clicks.add(position); clicks.add(h); };
        adapter.longClickListener = (position, h) -> clicks.add(-position);
        holder.itemView.performClick();
        assertTrue(holder.itemView.performLongClick());

        assertEquals(3, clicks.get(0));
        assertSame(holder, clicks.get(1));
        assertEquals(-3, clicks.get(2));
    }
}
