/*
 * Wraps another RecyclerView adapter, placing header views before its items and footer views after
 * them. The constructor registers an observer on the wrapped adapter that re-sends each of its
 * change notifications with positions shifted by the header count. View types fall into three
 * bands: headers from Integer.MIN_VALUE, footers from Integer.MIN_VALUE + 10, and the wrapped
 * adapter's own types shifted by an offset stored per adapter class in viewTypes.
 * onCreateViewHolder maps a type back to its band, and only wrapped items are ever bound.
 */
package app.library.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public final class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<View> headers = new ArrayList<>();
    public final ArrayList<View> footers = new ArrayList<>();
    public final HashMap<Class, Integer> viewTypes = new HashMap<>();
    public RecyclerView.Adapter adapter;

    public static final class FixedViewHolder extends RecyclerView.ViewHolder {
        public FixedViewHolder(View v) {
            super(v);
        }
    }

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                super.onItemRangeInserted(start, count);
                // Wrapped positions start after the headers, so with 2 headers an insert at
                // wrapped position 3 is reported here at position 5.
                notifyItemRangeInserted(start + getHeaderCount(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                super.onItemRangeChanged(start, count);
                notifyItemRangeChanged(start + getHeaderCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                super.onItemRangeRemoved(start, count);
                notifyItemRangeRemoved(start + getHeaderCount(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                super.onItemRangeMoved(from, to, count);
                final int headerCount = getHeaderCount();
                notifyItemMoved(headerCount + from, headerCount + to);
            }
        };

        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }

        this.adapter = adapter;

        final Class adapterClazz = adapter.getClass();
        if (!this.viewTypes.containsKey(adapterClazz)) {
            // The first adapter class gets Integer.MIN_VALUE + 20 and a later one
            // Integer.MIN_VALUE + 120. A wrapped type of 1 then becomes Integer.MIN_VALUE + 21,
            // above the header and footer bands while wrapped types stay small and non-negative.
            this.viewTypes.put(adapterClazz, Integer.MIN_VALUE + 20 + this.viewTypes.size() * 100);
        }

        // From here on, changes in the wrapped adapter reach this adapter's own observers through
        // the shifted callbacks above.
        adapter.registerAdapterDataObserver(observer);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void clearFooters() {
        footers.clear();
    }

    public void addFooter(View view) {
        footers.add(view);
    }

    /**
     * Called once the last page has arrived: the footers leave the list.
     */
    public void loadMoreEnd() {
        // Both values are read before clearFooters, which sets the count to zero and lowers
        // getItemCount.
        final int count = footers.size();
        // Footers sit at the end, so with 2 headers, 5 items and 3 footers getItemCount is 10 and
        // the removed range starts at 7.
        final int start = getItemCount() - count;
        clearFooters();
        notifyItemRangeRemoved(start, count);
    }

    @Override
    public int getItemViewType(int position) {
        // Headers use types from Integer.MIN_VALUE, footers from Integer.MIN_VALUE + 10,
        // and the wrapped adapter's types are shifted by the offset stored for its class
        final int offset = getHeaderCount();
        if (position < offset) {
            // With 2 headers, positions 0 and 1 get types Integer.MIN_VALUE and Integer.MIN_VALUE
            // + 1.
            return Integer.MIN_VALUE + position;
        }
        final int adapterCount = adapter.getItemCount();
        if (position < offset + adapterCount) {
            final int adapterViewTypeOffset = viewTypes.get(adapter.getClass());
            // The header count is subtracted to get the wrapped position, and the stored class
            // offset is added to the wrapped type.
            return adapterViewTypeOffset + adapter.getItemViewType(position - offset);
        }
        // With 2 headers and 5 items, position 7 is the first footer and gets Integer.MIN_VALUE +
        // 10.
        return Integer.MIN_VALUE + 10 + (position - offset - adapterCount);
    }


    @Override
    public int getItemCount() {
        return getHeaderCount() + footers.size() + adapter.getItemCount();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < Integer.MIN_VALUE + getHeaderCount()) {
            // Subtracting Integer.MIN_VALUE undoes the header encoding and gives the header index.
            return new FixedViewHolder(headers.get(viewType - Integer.MIN_VALUE));
        } else if (viewType < Integer.MIN_VALUE + 10 + footers.size()) {
            return new FixedViewHolder(footers.get(viewType - (Integer.MIN_VALUE + 10)));
        }
        final Class clazz = adapter.getClass();
        final Integer adapterViewTypeOffset = viewTypes.get(clazz);
        // Removing the class offset gives back the type the wrapped adapter itself returned.
        RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(parent, viewType - adapterViewTypeOffset);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int offset = getHeaderCount();
        final int adapterCount = adapter.getItemCount();
        // Header and footer holders already hold their views, so only wrapped positions are passed
        // on, after removing the header count.
        if (position >= offset && position < offset + adapterCount) {
            adapter.onBindViewHolder(holder, position - offset);
        }
    }
}
