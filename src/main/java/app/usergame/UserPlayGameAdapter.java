/*
 * Lists a user's played games in a RecyclerView built on ItemClickAdapter, showing each game's
 * icon through Glide, its name as the title and its package name as the description.
 * onCreateViewHolder stores the parent's context in the inherited context field, and
 * attachItemListeners later passes that field to Glide, so a row must be created before any row is
 * bound. The games list is stored as passed, so the item count and rows follow the caller's
 * changes to it, and the caller must then notify the adapter.
 */
package app.usergame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.library.recycler.ItemClickAdapter;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.user.UserPlayGameInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public final class UserPlayGameAdapter extends ItemClickAdapter {
    public final List<UserPlayGameInfo.DataBean.GamesBean> games;

    public UserPlayGameAdapter(RecyclerView recyclerView, List<UserPlayGameInfo.DataBean.GamesBean> games) {
        super(recyclerView);

        this.games = games;
    }

    @Override
    public final int getItemCount() {
        return games.size();
    }

    @Override
    public final void attachItemListeners(int position, ItemHolder holder) {
        // Only GameViewHolder rows get their views filled; every holder still reaches the base
        // listener setup below.
        if (holder instanceof GameViewHolder) {
            GameViewHolder viewHolder = (GameViewHolder) holder;
            UserPlayGameInfo.DataBean.GamesBean game = games.get(position);
            // DiskCacheStrategy.ALL keeps both the original download and the center-cropped result
            // on disk.
            Glide.with(context)
                    .load(game.icon)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.image);
            viewHolder.title.setText(game.name);
            viewHolder.desc.setText(game.packageName);
        }

        // The base class's own listener setup runs last, for every holder type.
        super.attachItemListeners(position, holder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        return new GameViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_play_game, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns GameViewHolder, which is an
        // ItemHolder.
        attachItemListeners(position, (ItemHolder) holder);
    }

    public final class GameViewHolder extends ItemHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView desc;

        public GameViewHolder(View itemView) {
            super(itemView);

            image = findViewById(R.id.item_img);
            title = findViewById(R.id.item_title);
            desc = findViewById(R.id.item_desc);
        }

    }
}
