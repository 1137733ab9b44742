package com.developer.filepicker.controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.filepicker.R;
import com.developer.filepicker.controller.NotifyItemChecked;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.model.MarkedItemList;
import com.developer.filepicker.utils.AnimUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The picker's file list. It shows the list instance it was given, so the dialog refills that list
 * and calls notifyDataSetChanged. The mark checkbox adds and removes rows in MarkedItemList; in
 * single mode a new mark clears the previous one.
 */
public class FileListRecyclerViewAdapter extends RecyclerView.Adapter<FileListRecyclerViewAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<FileListItem> listItem;
    private final DialogProperties properties;
    private NotifyItemChecked notifyItemChecked;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private int singleSelectLastPosition = -1;

    public FileListRecyclerViewAdapter(RecyclerView recyclerView, ArrayList<FileListItem> listItem, DialogProperties properties) {
        this.context = recyclerView.getContext();
        this.listItem = listItem;
        this.properties = properties;
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_file_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileListItem item = listItem.get(position);
        holder.name.setText(item.getFilename());
        holder.type_icon.setImageResource(item.isDirectory() ? R.drawable.icon_folder : R.drawable.icon_file);
        boolean isParent = position == 0 && item.getFilename().equals(context.getString(R.string.label_parent_dir));
        if (item.getStorageSizeStr() != null) {
            holder.type.setText(item.getStorageSizeStr());
        } else if (isParent) {
            holder.type.setText("");
        } else {
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(item.getTime()));
            holder.type.setText(item.isDirectory() ? date : context.getString(R.string.file_last_edited_x_size_y, date,
                    android.text.format.Formatter.formatFileSize(context, item.getFileSize())));
        }
        boolean markable = !isParent && item.getStorageSizeStr() == null
                && (properties.selection_type == DialogConfigs.FILE_AND_DIR_SELECT
                || (properties.selection_type == DialogConfigs.DIR_SELECT) == item.isDirectory());
        holder.file_mark.setVisibility(markable ? View.VISIBLE : View.INVISIBLE);
        holder.file_mark.setOnClickListener(null);
        holder.file_mark.setChecked(MarkedItemList.hasItem(item.getLocation()));
        holder.file_mark.setOnClickListener(v -> {
            int adapterPosition = holder.getAbsoluteAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            FileListItem clicked = listItem.get(adapterPosition);
            clicked.setMarked(holder.file_mark.isChecked());
            if (clicked.isMarked()) {
                if (properties.selection_mode == DialogConfigs.MULTI_MODE) {
                    MarkedItemList.addSelectedItem(clicked);
                } else {
                    MarkedItemList.addSingleFile(clicked);
                    if (singleSelectLastPosition > -1 && singleSelectLastPosition != adapterPosition
                            && singleSelectLastPosition < listItem.size()) {
                        listItem.get(singleSelectLastPosition).setMarked(false);
                        notifyItemChanged(singleSelectLastPosition);
                    }
                    singleSelectLastPosition = adapterPosition;
                }
            } else {
                MarkedItemList.removeSelectedItem(clicked.getLocation());
            }
            if (notifyItemChecked != null) {
                notifyItemChecked.notifyCheckBoxIsClicked();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAbsoluteAdapterPosition(), holder);
            }
        });
        holder.itemView.setOnLongClickListener(v -> onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(holder.getAbsoluteAdapterPosition(), holder));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        AnimUtils.marqueeAfterDelay(2000, holder.itemView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        holder.itemView.setSelected(false);
        super.onViewDetachedFromWindow(holder);
    }

    public void setNotifyItemCheckedListener(NotifyItemChecked notifyItemChecked) {
        this.notifyItemChecked = notifyItemChecked;
    }

    public void setSingleSelectLastPosition(int singleSelectLastPosition) {
        this.singleSelectLastPosition = singleSelectLastPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ViewHolder viewHolder);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position, ViewHolder viewHolder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView type_icon;
        TextView name, type;
        CheckBox file_mark;

        public ViewHolder(View itemView) {
            super(itemView);
            type_icon = itemView.findViewById(R.id.image_type);
            name = itemView.findViewById(R.id.fname);
            type = itemView.findViewById(R.id.ftype);
            file_mark = itemView.findViewById(R.id.file_mark);
        }
    }
}
