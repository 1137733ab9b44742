/*
 * Adapter that lists local games: each row shows a type glyph, the name, the version and one
 * image. The image is the cover when mode is 1 or 2 and the icon for any other mode. It is loaded
 * through Glide with the shared requestOptions and falls back to a bundled drawable when the file
 * is missing. onBindViewHolder passes each row to attachItemListeners, which fills it and then
 * calls the superclass. onViewRecycled clears the Glide request for a reused row.
 */
package app.adapter.game;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import app.library.recycler.ItemClickAdapter;
import app.util.FileUtils2;
import app.util.IconTypefaceCache;
import app.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 本地游戏列表Adapter
 **/

public final class LocalGameAdapter extends ItemClickAdapter {

    /**
     * Entries bound by position; getItemCount reads the size with no null check, so this must be
     * set before the RecyclerView asks for a count.
     */
    public List<LocalGameEntity> items;
    /**
     * Read only in onCreateViewHolder, so a change affects only holders created afterwards; the
     * layout must contain the four ids the holder looks up.
     */
    public int layoutId = R.layout.item_home_game_local;
    public int mode = 2;  //1或2=封面, 其他=图标
    /**
     * Applied to every image load, so changing it changes all later binds.
     */
    public RequestOptions requestOptions = new RequestOptions();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new LocalGameViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        attachItemListeners(position, (ItemHolder) holder);
    }

    @Override
    public void attachItemListeners(final int position, ItemHolder holder) {
        if (holder instanceof LocalGameViewHolder) {
            LocalGameViewHolder tmp = (LocalGameViewHolder) holder;
            final LocalGameEntity item = items.get(position);
            // Types 0, 1 and 2 map to icon-font glyph strings; other values clear the text.
            if (item.getGameType() == 0) {
                tmp.gameType.setText(R.string.exclamation_circle_fas);
            } else if (item.getGameType() == 1) {
                tmp.gameType.setText(R.string.file_alt_fas);
            } else if (item.getGameType() == 2) {
                tmp.gameType.setText(R.string.network_wired_fas);
            } else {
                tmp.gameType.setText(null);
            }
            tmp.title.setText(item.getGameName());
            tmp.version.setText(item.getGameVersion());
            String path;
            // For example, mode 2 loads getGameCover() with default_cover as the fallback, while
            // mode 0 loads getGameIcon() with ic_launcher.
            if (this.mode == 2 || this.mode == 1) {
                path = item.getGameCover();
                RequestBuilder<Drawable> rb = FileUtils2.fileExists(path)
                        ? Glide.with(context).load(path)
                        : Glide.with(context).load(R.drawable.default_cover);
                rb.apply(requestOptions).into(tmp.icon);
            } else {
                path = item.getGameIcon();
                RequestBuilder<Drawable> rb = FileUtils2.fileExists(path)
                        ? Glide.with(context).load(path)
                        : Glide.with(context).load(R.drawable.ic_launcher);
                rb.apply(requestOptions).into(tmp.icon);
            }
        }
        // Runs after filling, including for holders of another type.
        super.attachItemListeners(position, holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ItemHolder itemHolder = (ItemHolder) holder;
        super.onViewRecycled(itemHolder);
        // Clearing cancels any pending load into the recycled view, so a late result cannot land
        // in the row it is reused for.
        if (itemHolder instanceof LocalGameViewHolder)
            Glide.with(context).clear(((LocalGameViewHolder) itemHolder).icon);
    }


    public LocalGameAdapter(RecyclerView recyclerView, List<LocalGameEntity> items) {
        super(recyclerView);
        ResourceUtils.dp2px(10);
        this.items = items;
    }

    /**
     * Leaves items null; it must be assigned before the adapter is attached.
     */
    public LocalGameAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        ResourceUtils.dp2px(10);
    }

    public final class LocalGameViewHolder extends ItemHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView version;
        public final TextView gameType;

        public LocalGameViewHolder(View view) {
            super(view);
            icon = findViewById(R.id.item_icon);
            title = findViewById(R.id.item_title);
            version = findViewById(R.id.item_version);
            gameType = findViewById(R.id.tv_game_type);
            // Icon typeface makes the glyph strings set during binding render as icons.
            gameType.setTypeface(IconTypefaceCache.getIconTypeface(recyclerView.getContext()));
        }
    }
}
