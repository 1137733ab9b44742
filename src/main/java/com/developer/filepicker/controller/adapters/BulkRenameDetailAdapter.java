/*
 * Previews a bulk rename, one row per entity showing the old and the new file name, with the new
 * name colored by the entity's result code. Each ViewHolder records the new-name label's layout
 * color when it is created, so rows without a result can return to it after recycling. The list is
 * set through the constructor or setItems. Rows get the same delayed AnimUtils effect and detach
 * resets as the other list adapters.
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
import com.developer.filepicker.model.BulkRenameEntity;
import com.developer.filepicker.utils.AnimUtils;

import java.util.List;

public class BulkRenameDetailAdapter extends RecyclerView.Adapter<BulkRenameDetailAdapter.ViewHolder> {
    private final Context context;
    /**
     * Must be set before the adapter is used, since getItemCount and onBindViewHolder dereference
     * it.
     */
    private List<BulkRenameEntity> items;

    public BulkRenameDetailAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    public BulkRenameDetailAdapter(RecyclerView recyclerView, List<BulkRenameEntity> items) {
        this.context = recyclerView.getContext();
        this.items = items;
    }

    public BulkRenameEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        BulkRenameEntity item = this.items.get(i);
        holder.tv_filename.setText(item.getFilename());
        holder.tv_filename_new.setText(item.getNewFilename());
        // Code 1 paints the new name green and 0 paints it red. Any other code restores the stored
        // default; otherwise a reused holder would keep the color of the row it showed before.
        if (item.getResult() == 1) {
            holder.tv_filename_new.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
        } else if (item.getResult() == 0) {
            holder.tv_filename_new.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
        } else {
            holder.tv_filename_new.setTextColor(holder.textColor);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_bulk_rename, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        AnimUtils.marqueeAfterDelay(2000, holder.itemView);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Cleared so a holder rebound to another entity does not carry over animation or selected
        // state.
        holder.itemView.clearAnimation();
        holder.itemView.setSelected(false);
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        holder.itemView.clearAnimation();
        holder.itemView.setSelected(false);
        return super.onFailedToRecycleView(holder);
    }

    /**
     * No notification is sent here, so the caller has to refresh the adapter after swapping lists.
     */
    public void setItems(List<BulkRenameEntity> items) {
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_filename;
        TextView tv_filename_new;
        int textColor;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_filename = itemView.findViewById(R.id.tv_filename);
            tv_filename_new = itemView.findViewById(R.id.tv_filename_new);

            // Captured before any bind changes the color, so it holds the layout's original value
            // for rows with no result.
            textColor = tv_filename_new.getCurrentTextColor();
        }
    }
}
