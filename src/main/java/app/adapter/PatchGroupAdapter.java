/*
 * Binds PatchGroupEntity rows into item_patch_group views, filling the same fields as the single
 * patch row plus a count of enabled patches in each group. onCreateViewHolder keeps the parent's
 * context, which the binding step needs for drawables and formatted strings. onBindViewHolder goes
 * through attachItemListeners, which fills the row and then hands over to the base class.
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
import com.ixlerio.app.entity.patch.PatchGroupEntity;

import java.util.List;

import app.library.recycler.ItemClickAdapter;

public final class PatchGroupAdapter extends ItemClickAdapter {
    /**
     * Null when built with the one-argument constructor; getItemCount treats that as an empty
     * list.
     */
    public List<PatchGroupEntity> groups;

    public PatchGroupAdapter(RecyclerView recyclerView, List<PatchGroupEntity> groups) {
        super(recyclerView);
        this.groups = groups;
    }

    public PatchGroupAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemCount() {
        if (null == groups) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        attachItemListeners(position, (ItemHolder) holder);
    }

    @Override
    public void attachItemListeners(int position, ItemHolder holder) {
        if (holder instanceof PatchGroupViewHolder) {
            PatchGroupViewHolder viewHolder = (PatchGroupViewHolder) holder;
            PatchGroupEntity group = groups.get(position);

            // Cleared before setChecked so restoring the saved state on a reused view does not
            // fire the listener of the group previously shown there.
            viewHolder.enableSwitch.setOnCheckedChangeListener(null);
            boolean enable = group.isEnable();
            viewHolder.enableSwitch.setChecked(enable);
            viewHolder.enableSwitch.setOnCheckedChangeListener(new PatchGroupSwitchListener(this, group));

            // 1 selects the rpgmv icon and 2 the rpgmz icon; other values leave the icon
            // INVISIBLE, still taking its space.
            if (group.getEngine() == 1) {
                viewHolder.engineIcon.setVisibility(View.VISIBLE);
                viewHolder.engineIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rpgmv));
            } else if (group.getEngine() == 2) {
                viewHolder.engineIcon.setVisibility(View.VISIBLE);
                viewHolder.engineIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rpgmz));
            } else {
                viewHolder.engineIcon.setVisibility(View.INVISIBLE);
            }
            viewHolder.engineVersionView.setText(group.getEngineVersion());
            // Converted to text because setText with an int argument expects a resource id.
            String sort = "" + group.getSort();
            viewHolder.sortView.setText(sort);
            viewHolder.titleView.setText(group.getTitle());
            String author = group.getAuthor();
            if (TextUtils.isEmpty(author)) {
                author = context.getString(R.string.anonymous);
            }
            viewHolder.authorView.setText(author);
            viewHolder.descriptionView.setText(group.getDescription());

            // Counts enabled patches against the total: for 3 patches with 2 enabled, the string
            // is formatted with 2 and 3, and a null list gives 0 and 0.
            List<PatchEntity> patches = group.getPatches();
            int count = 0;
            int size = 0;
            if (null != patches) {
                size = patches.size();
                for (int i = 0; i < size; i++) {
                    PatchEntity patch = patches.get(i);
                    if (patch.isEnable()) {
                        count++;
                    }
                }
            }
            String counter = context.getString(R.string.enabled_patches_quantity, count, size);
            viewHolder.counterView.setText(counter);
        }

        // Called for every holder, after this row's own fields are set.
        super.attachItemListeners(position, holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept on the inherited field because binding reads it; RecyclerView creates a holder
        // before it binds it.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_patch_group, parent, false);
        return new PatchGroupViewHolder(root);
    }

    public final class PatchGroupViewHolder extends ItemHolder {
        /**
         * Each view is looked up once, in a field initializer that runs after super(root).
         */
        public final ImageView engineIcon = findViewById(R.id.iv_engine);
        public final Switch enableSwitch = findViewById(R.id.sw);
        public final TextView titleView = findViewById(R.id.tv_title);
        public final TextView authorView = findViewById(R.id.tv_author);
        public final TextView descriptionView = findViewById(R.id.tv_description);
        public final TextView engineVersionView = findViewById(R.id.tv_engine_version);
        public final TextView sortView = findViewById(R.id.tv_sort);
        public final TextView counterView = findViewById(R.id.tv_counter);

        public PatchGroupViewHolder(View root) {
            super(root);
        }
    }
}
