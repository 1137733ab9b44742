/*
 * Shows one row per archive entry, pairing its relative path with a result label whose text and
 * color are picked from the entity's result code in onBindViewHolder. Each ViewHolder remembers
 * the label's layout color when it is created, so rows without a result can go back to it. The
 * list reference comes from the constructor or setItems, and it must be set before RecyclerView
 * asks for the count.
 */
package com.developer.filepicker.controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.filepicker.R;
import com.developer.filepicker.model.AddToArchiveEntity;

import java.util.List;

public class AddToArchiveDetailAdapter extends RecyclerView.Adapter<AddToArchiveDetailAdapter.ViewHolder> {
    private final Context context;
    /**
     * Null when the one-argument constructor is used; getItemCount dereferences it, so setItems
     * must run first.
     */
    private List<AddToArchiveEntity> items;

    public AddToArchiveDetailAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    public AddToArchiveDetailAdapter(RecyclerView recyclerView, List<AddToArchiveEntity> items) {
        this.context = recyclerView.getContext();
        this.items = items;
    }

    public AddToArchiveEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        AddToArchiveEntity item = this.items.get(i);
        holder.tv_filepath.setText(item.getRelativePath());
        // Result 1 shows green success text and 0 shows red failure text. Any other value clears
        // the label and restores the inflated color, because a recycled holder may still carry a
        // previous row's green or red.
        if (item.getResult() == 1) {
            holder.tv_result.setText(R.string.succeed);
            holder.tv_result.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
        } else if (item.getResult() == 0) {
            holder.tv_result.setText(R.string.failed);
            holder.tv_result.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
        } else {
            holder.tv_result.setText("");
            holder.tv_result.setTextColor(holder.textColor);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_add_to_archive_detail, parent, false));
    }

    /**
     * Swaps the reference only and sends no change notification, so the caller has to notify the
     * adapter afterwards.
     */
    public void setItems(List<AddToArchiveEntity> items) {
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_filepath;
        TextView tv_result;
        int textColor;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_filepath = itemView.findViewById(R.id.tv_filepath);
            tv_result = itemView.findViewById(R.id.tv_result);

            // Read at creation, before any bind has recolored the label, so it holds the layout's
            // default color.
            textColor = tv_result.getCurrentTextColor();
        }
    }
}
