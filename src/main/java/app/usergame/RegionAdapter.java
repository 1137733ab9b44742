package app.usergame;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.library.recycler.ItemClickAdapter;

import com.ixlerio.app.R;

/**
 * The region tab's fifteen fixed tiles (R.array.region_tiles); RegionTypeClickListener routes them
 * by position.
 */
public final class RegionAdapter extends ItemClickAdapter {

    public RegionAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemCount() {
        return 15;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_video_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        ((TextView) holder.findViewById(R.id.item_title)).setText(context.getResources().getStringArray(R.array.region_tiles)[position]);
        super.onBindViewHolder(viewHolder, position);
    }
}
