/*
 * Adapter that fills a RecyclerView with game save slots, one row per entry in saves, either as an
 * empty placeholder or as a full card. A filled card shows map, gold, playtime, engine badge,
 * plugin count, type glyph, save time and a screenshot read from basePath. onBindViewHolder hands
 * each row to attachItemListeners, which fills the views and then passes the holder on to
 * ItemClickAdapter's own attachItemListeners. currentPosition picks the single row that shows the
 * new badge. Because holders are reused, each branch sets the visibility of every view it touches.
 */
package app.adapter.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.GameSaveEntry;
import app.library.recycler.ItemClickAdapter;
import app.util.DateUtil;
import app.util.FileUtils2;
import app.util.IconTypefaceCache;
import app.util.TimeFormatter;
import com.ixlerio.app.widget.StrokeTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 游戏数据管理数据Adapter
 **/

public final class GameSaveAdapter extends ItemClickAdapter {

    /**
     * Entries bound by adapter position; getItemCount treats null as no rows, but
     * attachItemListeners indexes the list directly.
     */
    public List<GameSaveEntry> saves;
    /**
     * Directory handed to FileUtils2.getSaveWebpPath together with the one-based slot number to
     * locate each screenshot file.
     */
    public String basePath;
    /**
     * Adapter position whose filled row shows newBadge; the default -1 matches no position, so no
     * badge appears.
     */
    public int currentPosition = -1;

    @Override
    public int getItemCount() {
        // A null list reads as zero rows, so the RecyclerView never asks to bind from it.
        return saves == null ? 0 : saves.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached from the parent because binding later needs it for string resources, drawables
        // and Glide requests.
        this.context = parent.getContext();
        return new GameSaveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_local_save, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is routed through attachItemListeners so filling the row and the superclass step
        // run together.
        attachItemListeners(position, (ItemHolder) holder);
    }

    @Override
    public void attachItemListeners(final int position, ItemHolder holder) {
        // Holders of another type skip the filling but still reach the superclass call at the end.
        if (holder instanceof GameSaveViewHolder) {
            GameSaveViewHolder tmp = (GameSaveViewHolder) holder;
            final GameSaveEntry save = saves.get(position);
            // One-based slot number: position 0 shows "1" and its screenshot is looked up with id
            // 1.
            final int id = position + 1;
            tmp.saveId.setText("" + id);
            // An empty entry hides every view the filled branch shows and clears the screenshot,
            // so a reused holder cannot keep an earlier row's data.
            if (save.empty) {
                tmp.emptyView.setVisibility(View.VISIBLE);
                tmp.topLayout.setVisibility(View.GONE);
                tmp.middleLayout.setVisibility(View.GONE);
                tmp.bottomLayout.setVisibility(View.GONE);
                tmp.titleView.setVisibility(View.GONE);
                tmp.versionView.setVisibility(View.GONE);
                tmp.descriptionView.setVisibility(View.GONE);
                tmp.newBadge.setVisibility(View.GONE);
                tmp.iconScreenshot.setImageResource(0);
            } else {
                // Restores the views the empty branch may have hidden on this reused holder.
                tmp.emptyView.setVisibility(View.GONE);
                tmp.topLayout.setVisibility(View.VISIBLE);
                tmp.middleLayout.setVisibility(View.VISIBLE);
                tmp.bottomLayout.setVisibility(View.VISIBLE);
                tmp.titleView.setVisibility(View.VISIBLE);
                tmp.versionView.setVisibility(View.VISIBLE);
                tmp.descriptionView.setVisibility(View.VISIBLE);
                // Only the row at currentPosition shows the badge; it is also hidden on empty
                // rows.
                if (this.currentPosition == position)
                    tmp.newBadge.setVisibility(View.VISIBLE);
                else
                    tmp.newBadge.setVisibility(View.GONE);
                // Map id, x, y and name fill the string resource's placeholders in that order.
                String mapName = context.getString(
                        R.string.game_save_map_name,
                        save.mapId,
                        save.mapX,
                        save.mapY,
                        save.mapName
                );
                tmp.mapName.setText(mapName);
                String gold = context.getString(R.string.game_save_gold, save.gold);
                tmp.goldView.setText(gold);
                // Playtime text comes from TimeFormatter, called with its flag set to true.
                String playTime = TimeFormatter.formatDuration(save.playtime, true);
                tmp.playtimeView.setText(playTime);
                ImageView symbol = tmp.engineSymbol;
                // Engine codes 1 and 2 pick two different engine drawables; any other code makes
                // the symbol INVISIBLE, which keeps its space in the layout.
                switch (save.engine) {
                    case 1:
                        symbol.setVisibility(View.VISIBLE);
                        symbol.setImageDrawable(context.getResources().getDrawable(R.drawable.rpgmv));
                        break;
                    case 2:
                        symbol.setVisibility(View.VISIBLE);
                        symbol.setImageDrawable(context.getResources().getDrawable(R.drawable.rpgmz));
                        break;
                    default:
                        symbol.setVisibility(View.INVISIBLE);
                        break;
                }
                tmp.engineVersion.setText(save.engineVersion);
                View pluginsIcon = tmp.pluginsIcon;
                TextView pluginsAmount = tmp.pluginsAmount;
                int amount = save.pluginsAmount;
                // A negative plugin count hides both the icon and the number; zero still shows
                // "0".
                if (amount < 0) {
                    pluginsIcon.setVisibility(View.GONE);
                    pluginsAmount.setVisibility(View.GONE);
                } else {
                    pluginsIcon.setVisibility(View.VISIBLE);
                    pluginsAmount.setVisibility(View.VISIBLE);
                    pluginsAmount.setText("" + amount);
                }
                // Types 0, 1 and 2 map to icon-font glyph strings; any other value clears the
                // text.
                if (save.type == 0) {
                    tmp.typeView.setText(R.string.exclamation_circle_fas);
                } else if (save.type == 1) {
                    tmp.typeView.setText(R.string.file_alt_fas);
                } else if (save.type == 2) {
                    tmp.typeView.setText(R.string.network_wired_fas);
                } else {
                    tmp.typeView.setText(null);
                }
                SimpleDateFormat formatter = DateUtil.formatter;
                DateFormat format = DateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT, Locale.getDefault());
                // The timestamp is in seconds; the long literal keeps the multiply in long
                // arithmetic, so 1,700,000,000 becomes 1,700,000,000,000 ms before the short date
                // and time format of the default locale is applied.
                String saveTime = format.format(new Date(save.timestamp * 1000L));
                tmp.saveTime.setText(saveTime);
                tmp.titleView.setText(save.title);
                tmp.versionView.setText(save.version);
                tmp.descriptionView.setText(save.description);
                //加载存档截图
                String path = FileUtils2.getSaveWebpPath(this.basePath, id);
                // The screenshot loads only when its file exists, with Glide's disk cache off and
                // a center crop; otherwise the image is cleared so a reused view shows no stale
                // picture.
                if (FileUtils2.fileExists(path)) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(path)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .centerCrop())
                            .into(tmp.iconScreenshot);
                } else {
                    tmp.iconScreenshot.setImageResource(0);
                }

            }
        }
        // Runs after the row is filled, so ItemClickAdapter's own attachItemListeners step also
        // applies to empty rows.
        super.attachItemListeners(position, holder);
    }

    /**
     * Sets the data, the screenshot directory and the badge position in one step.
     */
    public GameSaveAdapter(RecyclerView recyclerView, List<GameSaveEntry> saves, String basePath, int currentPosition) {
        super(recyclerView);
        this.saves = saves;
        this.basePath = basePath;
        this.currentPosition = currentPosition;
    }

    /**
     * Leaves saves null, so the list shows no rows until saves is assigned.
     */
    public GameSaveAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Looks up every row view once per holder so binding only writes to fields.
     */
    public final class GameSaveViewHolder extends ItemHolder {
        public final ImageView iconScreenshot;
        public final ImageView engineSymbol;
        public final RelativeLayout topLayout;
        public final RelativeLayout middleLayout;
        public final RelativeLayout bottomLayout;
        public final StrokeTextView newBadge;
        public final StrokeTextView titleView;
        public final StrokeTextView versionView;
        public final TextView saveId;
        public final TextView emptyView;
        public final TextView descriptionView;
        public final TextView goldView;
        public final TextView mapName;
        public final TextView playtimeView;
        public final TextView engineVersion;
        public final TextView pluginsAmount;
        public final TextView pluginsIcon;
        public final TextView typeView;
        public final TextView saveTime;

        public GameSaveViewHolder(View view) {
            super(view);
            iconScreenshot = findViewById(R.id.iv_screenshot);
            engineSymbol = findViewById(R.id.iv_symbol_game_engine);
            topLayout = findViewById(R.id.rl_top);
            middleLayout = findViewById(R.id.rl_middle);
            bottomLayout = findViewById(R.id.rl_bottom);
            newBadge = findViewById(R.id.tv_game_save_new);
            saveId = findViewById(R.id.tv_game_save_id);
            emptyView = findViewById(R.id.tv_game_save_empty);
            titleView = findViewById(R.id.game_title);
            versionView = findViewById(R.id.game_version);
            descriptionView = findViewById(R.id.tv_game_save_description);
            mapName = findViewById(R.id.tv_game_map);
            goldView = findViewById(R.id.tv_game_gold);
            playtimeView = findViewById(R.id.tv_game_playtime);
            engineVersion = findViewById(R.id.tv_game_engine_ver);
            pluginsAmount = findViewById(R.id.tv_game_plugins_amount);
            saveTime = findViewById(R.id.tv_game_save_time);
            pluginsIcon = findViewById(R.id.tv_game_plugins_icon);
            // Uses the icon typeface so the glyph strings set during binding render as icons;
            // typeView gets the same treatment below.
            pluginsIcon.setTypeface(IconTypefaceCache.getIconTypeface(recyclerView.getContext()));
            typeView = findViewById(R.id.tv_game_type);
            typeView.setTypeface(IconTypefaceCache.getIconTypeface(recyclerView.getContext()));
        }
    }
}
