package app.usergame;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.library.recycler.ItemClickAdapter;
import app.model.json.ResponseWrapper;

import com.bumptech.glide.Glide;
import com.ixlerio.app.R;

import java.util.List;

/**
 * The game centre's games: cover, title and description of each.
 */
public final class GameListAdapter extends ItemClickAdapter {
    public final List<ResponseWrapper.ResponseBody2> games;

    public GameListAdapter(RecyclerView recyclerView, List<ResponseWrapper.ResponseBody2> games) {
        super(recyclerView);
        this.games = games;
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_video_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        ResponseWrapper.ResponseBody2 game = games.get(position);
        ((TextView) holder.findViewById(R.id.item_title)).setText(game.title);
        ((TextView) holder.findViewById(R.id.item_author)).setText(game.desc);
        ImageView cover = holder.findViewById(R.id.item_cover);
        if (game.cover != null) {
            Glide.with(cover).load(game.cover).into(cover);
        } else {
            Glide.with(cover).clear(cover);
            cover.setImageDrawable(null);
        }
        super.onBindViewHolder(viewHolder, position);
    }
}
