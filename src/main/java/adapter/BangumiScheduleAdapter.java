package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlerio.app.R;

import app.model.container.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A sectioned list of video-site entries: each section is a title row (view type 0, a full grid
 * row) followed by its entries (view type 1).
 */
public class BangumiScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Title rows (String) and entries (VideoInfo.VideoItem) in list order. */
    public final ArrayList<Object> rows = new ArrayList<>();

    /** Adds a section; a null title adds the entries without a title row, an empty list nothing. */
    public void addSection(String title, List<VideoInfo.VideoItem> items) {
        if (items.isEmpty()) {
            return;
        }
        if (title != null) {
            rows.add(title);
        }
        rows.addAll(items);
    }

    public int getSectionItemViewType(int position) {
        return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getSectionItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_section_title : R.layout.item_video_card;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow(holder.itemView, rows.get(position));
    }

    /** Shows a title row or an entry's cover, title and author in a row view. */
    public static void bindRow(View view, Object row) {
        TextView title = view.findViewById(R.id.item_title);
        if (row instanceof String) {
            title.setText((String) row);
            return;
        }
        VideoInfo.VideoItem item = (VideoInfo.VideoItem) row;
        title.setText(item.title);
        ((TextView) view.findViewById(R.id.item_author)).setText(item.author);
        ImageView cover = view.findViewById(R.id.item_cover);
        if (item.cover != null) {
            Glide.with(cover).load(item.cover).into(cover);
        } else {
            Glide.with(cover).clear(cover);
            cover.setImageDrawable(null);
        }
    }
}
