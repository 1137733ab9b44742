/*
 * RecyclerView adapter that lists input control profiles, each row showing an enable switch, sort
 * number, title, author and description. onCreateViewHolder creates the rows and also stores the
 * context that binding later uses for the anonymous-author string. onBindViewHolder routes every
 * bind through attachItemListeners. Toggling a switch hands that row's entity to
 * ProfileSwitchListener, and setDefaultSelect replaces the list, refreshes the view and publishes
 * the list in GlobalState.
 */
package app.gamelist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.InputControlProfileEntity;

import app.library.recycler.ItemClickAdapter;

import java.util.Collections;
import java.util.List;

import app.state.GlobalState;
import com.ixlerio.app.module.home.game.local.GamepadSortComparator;

public final class GameListAdapter extends ItemClickAdapter {
    /**
     * Null after the one-argument constructor. getItemCount treats null as empty, but the list
     * must be set before any row binds.
     */
    public List<InputControlProfileEntity> gameList;

    public GameListAdapter(RecyclerView rv) {
        super(rv);
    }

    public GameListAdapter(RecyclerView rv, List<InputControlProfileEntity> gameList) {
        super(rv);
        this.gameList = gameList;
    }

    @Override
    public int getItemCount() {
        return gameList == null ? 0 : gameList.size();
    }

    @Override
    public final void attachItemListeners(int position, ItemHolder holder) {
        if (holder instanceof GameViewHolder) {
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            InputControlProfileEntity data = gameList.get(position);
            // The old listener is cleared before setChecked, so restoring a recycled row's state
            // does not fire the listener for the entity it showed before.
            gameViewHolder.toggle.setOnCheckedChangeListener(null);
            gameViewHolder.toggle.setChecked(data.enable);
            gameViewHolder.toggle.setOnCheckedChangeListener(new ProfileSwitchListener(this, data));
            // Appending an empty string turns the numeric sort into text. Passing the int alone
            // would make setText treat it as a string resource id.
            gameViewHolder.sort.setText(data.sort + "");
            gameViewHolder.title.setText(data.title);
            // Uses the context captured in onCreateViewHolder; an empty or null author shows the
            // anonymous string.
            gameViewHolder.author.setText(TextUtils.isEmpty(data.author) ? context.getString(R.string.anonymous) : data.author);
            gameViewHolder.description.setText(data.description);
        }

        super.attachItemListeners(position, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        attachItemListeners(position, (ItemHolder) holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here, so binding needs a holder created by this adapter first.
        context = parent.getContext();
        return new GameViewHolder(LayoutInflater.from(context).inflate(R.layout.item_input_control_profile, parent, false));
    }

    /**
     * Sorts the given list in place with GamepadSortComparator without calling
     * notifyDataSetChanged.
     */
    public final void sort(List<InputControlProfileEntity> list) {
        Collections.sort(list, new GamepadSortComparator());
    }

    /**
     * After the list changed: with entries left and none enabled, the first one is enabled. The
     * list is shown again and handed to the game form to save.
     */
    public final void setDefaultSelect(List<InputControlProfileEntity> list) {
        boolean anyEnabled = false;
        // Example: entries [off, off, on] keep their state, [off, off] become [on, off], and an
        // empty list is stored unchanged.
        for (InputControlProfileEntity entity : list) anyEnabled |= entity.enable;
        if (!anyEnabled && !list.isEmpty()) list.get(0).enable = true;
        gameList = list;
        notifyDataSetChanged();
        // These static fields are overwritten on every call, so the last list passed wins.
        GlobalState.resultCode = 18;
        GlobalState.gameConfigList = list;
    }

    /**
     * Holds the five row views, looked up once when the holder is created.
     */
    public final class GameViewHolder extends ItemHolder {
        public final Switch toggle;
        public final TextView title;
        public final TextView author;
        public final TextView description;
        public final TextView sort;

        public GameViewHolder(View itemView) {
            super(itemView);
            toggle = findViewById(R.id.sw);
            title = findViewById(R.id.tv_title);
            author = findViewById(R.id.tv_author);
            description = findViewById(R.id.tv_description);
            sort = findViewById(R.id.tv_sort);
        }
    }
}
