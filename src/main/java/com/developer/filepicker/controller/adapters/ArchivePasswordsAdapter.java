/*
 * Lists stored archive passwords as text rows with a close icon, but unlike the file list adapter
 * it never changes the list itself. Taps on the text and on the icon are turned into adapter
 * positions and passed to two separately set callbacks. The owner of those callbacks has to edit
 * the list, which it can reach through getItems, and then notify the adapter. Row attach, detach
 * and recycle-failure hooks start the delayed AnimUtils effect and reset animation and selection.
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

public class ArchivePasswordsAdapter extends RecyclerView.Adapter<ArchivePasswordsAdapter.ViewHolder> {
    private final Context context;
    private List<String> items;

    /**
     * Either listener may stay null, and then its taps do nothing. Both are read at click time, so
     * setting them after rows are bound still takes effect.
     */
    private OnClickListener mItemClickListener;
    private OnClickListener mCloseClickListener;

    public ArchivePasswordsAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    public ArchivePasswordsAdapter(RecyclerView recyclerView, List<String> items) {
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

    /**
     * Returns the held list itself rather than a copy, so changes made through it reach the
     * adapter once it is notified.
     */
    public List<String> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = this.items.get(position);
        holder.tv_filename.setText(item);
        // Listeners are rebuilt on every bind, replacing those attached for the holder's previous
        // item.
        holder.tv_filename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    // The current position is fetched instead of the bind argument, since rows can
                    // move without rebinding. A value of -1 marks a holder no longer tied to an
                    // item, and the tap is ignored.
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    if (adapterPosition != -1) {
                        mItemClickListener.onClick(adapterPosition);
                    }
                }
            }
        });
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
                .inflate(R.layout.item_archive_passwords, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        AnimUtils.marqueeAfterDelay(2000, holder.itemView);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Clears animation and selection so a recycled row starts fresh for its next password.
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
     * Assigns the reference without notifying. Call it before the adapter is attached, or notify
     * afterwards, because getItemCount reads the field directly and fails while it is null.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        this.mCloseClickListener = listener;
    }

    /**
     * Shared callback type for both row taps and close taps; it receives the absolute adapter
     * position.
     */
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
