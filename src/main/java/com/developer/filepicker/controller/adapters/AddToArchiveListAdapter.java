/*
 * Lists chosen files by location and lets the user drop one with its close icon. The adapter
 * removes the entry from the held list itself and notifies RecyclerView of the removal and of the
 * shifted rows that follow. The list is the same reference the caller passed in, so removals also
 * show up in the caller's list. Attach and detach hooks start a delayed effect through AnimUtils
 * on each row, and reset the row's animation and selection when it leaves the window or cannot be
 * recycled.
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
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.utils.AnimUtils;

import java.util.List;

public class AddToArchiveListAdapter extends RecyclerView.Adapter<AddToArchiveListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Null until setItems runs if the one-argument constructor was used; getItemCount reads it
     * directly.
     */
    private List<FileListItem> items;

    public AddToArchiveListAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    public AddToArchiveListAdapter(RecyclerView recyclerView, List<FileListItem> items) {
        this.context = recyclerView.getContext();
        this.items = items;
    }

    public FileListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        FileListItem item = this.items.get(i);
        holder.tv_filename.setText(item.getLocation());
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than taken from the bind argument,
                // because earlier removals shift rows without rebinding them. A value of -1 means
                // the holder no longer maps to an item, so the click is dropped.
                int adapterPosition = holder.getAbsoluteAdapterPosition();
                if (adapterPosition == -1) {
                    return;
                }
                items.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                // Rebinds every row from the removed index to the end. With five items and index 1
                // removed, four remain and rows 1 to 3 are refreshed.
                notifyItemRangeChanged(adapterPosition, getItemCount() - adapterPosition);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_add_to_archive, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Passes the whole row and a delay of 2000 to AnimUtils each time the row is attached.
        AnimUtils.marqueeAfterDelay(2000, holder.itemView);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Reset so a holder reused for another file starts with no animation and unselected.
        holder.itemView.clearAnimation();
        holder.itemView.setSelected(false);
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        // Same reset as on detach; RecyclerView's default answer then decides whether the holder
        // is discarded.
        holder.itemView.clearAnimation();
        holder.itemView.setSelected(false);
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Replaces the reference without notifying, so the caller must trigger the refresh.
     */
    public void setItems(List<FileListItem> items) {
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_close;
        TextView tv_filename;

        public ViewHolder(View view) {
            super(view);
            tv_filename = view.findViewById(R.id.tv_filename);
            iv_close = view.findViewById(R.id.iv_close);
        }
    }
}
