/*
 * Shows CarouselItem images in a RecyclerView. Each row inflates the chosen layout, loads the
 * item's URL through Glide and sets the item's description for accessibility. On every bind, each
 * row gets a PositionClickListener built from 1, the holder and the item, plus an
 * AlphaHoverListener. The diff callback matches items by identity and never reports equal
 * contents, so every item kept across a submitList is rebound.
 */
package app.carousel;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.usergame.PositionClickListener;

import com.ixlerio.app.R;
import com.bumptech.glide.Glide;

public final class CarouselAdapter extends ListAdapter<CarouselItem, RecyclerView.ViewHolder> {

    public static final DiffUtil.ItemCallback<CarouselItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<CarouselItem>() {
        @Override
        public final boolean areItemsTheSame(@NonNull CarouselItem o, @NonNull CarouselItem n) {
            // Identity, not URL: two CarouselItem objects with the same imgUrl count as different
            // items, so the old row is removed and a new one inserted.
            return o == n;
        }

        @Override
        public final boolean areContentsTheSame(@NonNull CarouselItem o, @NonNull CarouselItem n) {
            // 内容始终视为已变化
            return false;
        }
    };

    public final RecyclerView recyclerView;
    public final NodeCallback listener;
    @LayoutRes
    public final int layoutRes;

    public CarouselAdapter(RecyclerView recyclerView, NodeCallback listener) {
        this(recyclerView, R.layout.item_carousel, listener);
    }

    public CarouselAdapter(RecyclerView recyclerView, @LayoutRes int layoutRes, NodeCallback listener) {
        super(DIFF_CALLBACK);

        this.recyclerView = recyclerView;
        this.listener = listener;
        this.layoutRes = layoutRes;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false), listener);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ImageViewHolder.
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        CarouselItem item = getItem(position);

        ImageView imageView = viewHolder.imageView;
        Glide.with(imageView.getContext())
                .load(item.imgUrl)
                .into(imageView);
        imageView.setContentDescription(item.imgDesc);

        // Listeners are replaced on every bind, so a recycled row always reports the item it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new PositionClickListener(1, viewHolder, item));
        viewHolder.itemView.setOnHoverListener(new AlphaHoverListener());
    }
}
