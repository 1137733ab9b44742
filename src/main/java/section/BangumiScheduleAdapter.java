package section;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.adapter.section.HomeRecommendBannerSection;
import com.ixlerio.app.widget.banner.BannerView;

import java.util.ArrayList;

/**
 * The sectioned list of adapter.BangumiScheduleAdapter with banner rows too. View types: 0 a
 * section title, 1 a banner, 2 an entry.
 */
public class BangumiScheduleAdapter extends adapter.BangumiScheduleAdapter {
    /** Every row, so clearing it empties the list. */
    public final ArrayList<Object> sections = rows;

    public void addSection(HomeRecommendBannerSection banner) {
        rows.add(banner);
    }

    public int viewTypeAt(int position) {
        Object row = rows.get(position);
        return row instanceof HomeRecommendBannerSection ? 1 : row instanceof String ? 0 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeAt(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_banner, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof HomeRecommendBannerSection) {
            ((BannerView) holder.itemView).build(((HomeRecommendBannerSection) row).images());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
