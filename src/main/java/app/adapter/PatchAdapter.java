/*
 * Binds a list of PatchEntity rows into item_patch views for a RecyclerView built on the item
 * click base adapter. onCreateViewHolder keeps the parent's context, which binding needs for
 * drawables and strings. onBindViewHolder goes through attachItemListeners, which fills the row
 * and then hands over to the base class. setItems swaps the list and rebinds every row.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;

import java.util.List;

import app.library.recycler.ItemClickAdapter;

public final class PatchAdapter extends ItemClickAdapter {
    /**
     * Null when built with the one-argument constructor; getItemCount then reports 0, so no row is
     * bound against it.
     */
    public List<PatchEntity> patches;

    public PatchAdapter(RecyclerView recyclerView, List<PatchEntity> patches) {
        super(recyclerView);
        this.patches = patches;
    }

    public PatchAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /** Shows the given list in place of the current one. */
    public void setItems(List<PatchEntity> patches) {
        this.patches = patches;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (null == patches) {
            return 0;
        }
        return patches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        attachItemListeners(position, (ItemHolder) holder);
    }

    @Override
    public void attachItemListeners(int position, ItemHolder holder) {
        if (holder instanceof PatchViewHolder) {
            PatchViewHolder viewHolder = (PatchViewHolder) holder;
            PatchEntity patch = patches.get(position);

            // The old listener is removed before setChecked, since setChecked fires the change
            // listener and would otherwise report a recycled row's restored state to the listener
            // of the patch shown there before.
            viewHolder.enableSwitch.setOnCheckedChangeListener(null);
            boolean enable = patch.isEnable();
            viewHolder.enableSwitch.setChecked(enable);
            viewHolder.enableSwitch.setOnCheckedChangeListener(new PatchSwitchListener(this, patch));

            // Engine 1 shows the rpgmv icon and 2 the rpgmz icon; any other value makes the icon
            // INVISIBLE, which keeps its space in the row.
            if (patch.getEngine() == 1) {
                viewHolder.engineIcon.setVisibility(View.VISIBLE);
                viewHolder.engineIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rpgmv));
            } else if (patch.getEngine() == 2) {
                viewHolder.engineIcon.setVisibility(View.VISIBLE);
                viewHolder.engineIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rpgmz));
            } else {
                viewHolder.engineIcon.setVisibility(View.INVISIBLE);
            }
            viewHolder.engineVersionView.setText(patch.getEngineVersion());
            // The number is turned into text first because TextView.setText(int) would read it as
            // a string resource id.
            String sort = "" + patch.getSort();
            viewHolder.sortView.setText(sort);
            viewHolder.titleView.setText(patch.getTitle());
            String author = patch.getAuthor();
            // Null and empty authors both fall back to the anonymous string.
            if (TextUtils.isEmpty(author)) {
                author = context.getString(R.string.anonymous);
            }
            viewHolder.authorView.setText(author);
            viewHolder.descriptionView.setText(patch.getDescription());
        }

        super.attachItemListeners(position, holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored on the inherited field for the binding step; RecyclerView creates a holder before
        // binding it, so the field is set by then.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_patch, parent, false);
        return new PatchViewHolder(root);
    }

    public final class PatchViewHolder extends ItemHolder {
        /**
         * Field initializers run right after super(root) returns, so each view is looked up once
         * per holder.
         */
        public final ImageView engineIcon = findViewById(R.id.iv_engine);
        public final Switch enableSwitch = findViewById(R.id.sw);
        public final TextView titleView = findViewById(R.id.tv_title);
        public final TextView authorView = findViewById(R.id.tv_author);
        public final TextView descriptionView = findViewById(R.id.tv_description);
        public final TextView engineVersionView = findViewById(R.id.tv_engine_version);
        public final TextView sortView = findViewById(R.id.tv_sort);

        public PatchViewHolder(View root) {
            super(root);
        }
    }
}
