/*
 * Shows a list of strings, each as a text row with a close icon, and forwards close taps as
 * adapter positions to one callback while leaving the list untouched. Whoever handles the callback
 * edits the list, which getItems returns as the same reference, and notifies the adapter.
 * Attaching a row starts the delayed AnimUtils effect. Detaching it or failing to recycle it
 * clears its animation and selection.
 */
package com.developer.filepicker.controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.filepicker.R;
import com.developer.filepicker.utils.AnimUtils;

import java.util.List;

public class AutoArchiveAdapter extends RecyclerView.Adapter<AutoArchiveAdapter.ViewHolder> {
    private final Context context;
    /**
     * Null after the one-argument constructor until setItems runs; getItemCount and binding read
     * it without a check.
     */
    private List<String> items;

    /**
     * Optional; with no listener set, close taps are ignored.
     */
    private OnClickListener mCloseClickListener;

    public AutoArchiveAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    public AutoArchiveAdapter(RecyclerView recyclerView, List<String> items) {
        this.context = recyclerView.getContext();
        this.items = items;
    }

    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<String> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = this.items.get(position);
        holder.tv_filename.setText(item);
        // A new listener replaces the previous one on each bind. It looks up the position when
        // tapped, because the bind argument goes stale once rows shift. A value of -1 means the
        // holder has left the data, and nothing is reported.
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCloseClickListener != null) {
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    if (adapterPosition != -1) {
                        mCloseClickListener.onClick(adapterPosition);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_auto_archive, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Hands the whole row view and a 2000 delay to AnimUtils each time the row becomes
        // visible.
        AnimUtils.marqueeAfterDelay(2000, holder.itemView);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        holder.itemView.clearAnimation();
        holder.itemView.setSelected(false);
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        // Clears transient animation state, then falls back to RecyclerView's default decision on
        // whether to keep the holder.
        holder.itemView.clearAnimation();
        holder.itemView.setSelected(false);
        return super.onFailedToRecycleView(holder);
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        this.mCloseClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_filename;
        ImageView iv_close;

        public ViewHolder(View view) {
            super(view);
            tv_filename = view.findViewById(R.id.tv_filename);
            iv_close = view.findViewById(R.id.iv_close);
        }
    }
}
