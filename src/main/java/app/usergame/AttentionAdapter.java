package app.usergame;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BangumiScheduleAdapter;
import app.library.recycler.ItemClickAdapter;

import com.ixlerio.app.R;

import java.util.List;

/**
 * The followed users, each with its latest video.
 */
public final class AttentionAdapter extends ItemClickAdapter {
    public final List attentionList;

    public AttentionAdapter(RecyclerView recyclerView, List attentionList) {
        super(recyclerView);
        this.attentionList = attentionList;
    }

    @Override
    public int getItemCount() {
        return attentionList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_video_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BangumiScheduleAdapter.bindRow(holder.itemView, attentionList.get(position));
        super.onBindViewHolder(holder, position);
    }
}
