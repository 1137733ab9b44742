/*
 * Binds news entries into list rows with a cover, title, formatted view, comment and like counts,
 * author name and relative time. onCreateViewHolder saves the parent's context into the inherited
 * context field, which binding passes to Glide and the formatters. onBindViewHolder routes each
 * holder through attachItemListeners, which fills NodeListViewHolder rows and then defers to the
 * base class for listeners.
 */
package app.drag;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.im.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.library.recycler.ItemClickAdapter;

import app.util.DateUtil;
import app.util.NumberFormatter;

import com.ixlerio.app.entity.node.NodeNewsBean;

import java.util.List;

public final class NodeListAdapter extends ItemClickAdapter {
    /**
     * This prefix is added only to cover paths that are relative.
     */
    public final String baseUrl;
    public final List<NodeNewsBean> items;

    public NodeListAdapter(RecyclerView recyclerView, String baseUrl, List<NodeNewsBean> items) {
        super(recyclerView);
        this.baseUrl = baseUrl;
        this.items = items;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(com.ixlerio.app.R.layout.item_node_list, parent, false);
        return new NodeListViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        attachItemListeners(position, itemHolder);
    }

    @Override
    public final void attachItemListeners(int position, @NonNull ItemHolder holder) {
        if (holder instanceof NodeListViewHolder) {
            NodeListViewHolder viewHolder = (NodeListViewHolder) holder;
            NodeNewsBean item = items.get(position);
            String url = item.cover;
            if (!(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("/")) && !TextUtils.isEmpty(url) && !"null".equals(url))
                url = baseUrl + url;

            // This cancels any load still pending on a recycled row and blanks its image, so a row
            // without a cover does not keep the previous row's picture.
            Glide.with(context).clear(viewHolder.imageView);
            viewHolder.imageView.setImageResource(0);
            // Empty and "null" covers leave the row blank without starting a request.
            if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                Glide.with(context).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_image_line).dontAnimate().into(viewHolder.imageView);
            }

            String title = item.title;
            viewHolder.titleText.setText(title);

            // From here on the url variable is reused to hold each label's text.
            url = NumberFormatter.formatCountWithUnit(context, item.views);
            viewHolder.playCount.setText(url);

            url = NumberFormatter.formatCountWithUnit(context, item.comments);
            viewHolder.reviewCount.setText(url);

            url = item.nickname;
            viewHolder.userName.setText(url);

            url = NumberFormatter.formatCountWithUnit(context, item.likes);
            viewHolder.likeCount.setText(url);

            url = DateUtil.timeAgo(item.timestamp);
            viewHolder.timeText.setText(url);
        }
        // This is called for every holder type, after the row is filled.
        super.attachItemListeners(position, holder);
    }

    public final class NodeListViewHolder extends ItemHolder {
        public final ImageView imageView;
        public final TextView titleText;
        public final TextView playCount;
        public final TextView reviewCount;
        public final TextView userName;
        public final TextView likeCount;
        public final TextView timeText;

        public NodeListViewHolder(View itemView) {
            super(itemView);
            imageView = findViewById(com.ixlerio.app.R.id.item_img);
            titleText = findViewById(com.ixlerio.app.R.id.item_title);
            playCount = findViewById(com.ixlerio.app.R.id.item_play);
            // The duration view is looked up only to be hidden; it is never bound.
            TextView durationText = findViewById(com.ixlerio.app.R.id.item_duration);
            reviewCount = findViewById(com.ixlerio.app.R.id.item_review);
            userName = findViewById(com.ixlerio.app.R.id.item_user_name);
            likeCount = findViewById(com.ixlerio.app.R.id.item_like);
            timeText = findViewById(com.ixlerio.app.R.id.item_time);
            durationText.setVisibility(View.GONE);
            // The review count stays hidden, although attachItemListeners still writes the comment
            // count into it.
            reviewCount.setVisibility(View.GONE);
        }
    }
}
