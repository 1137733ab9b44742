/*
 * Binds node entries into grid cells that show a name and a Glide-loaded image. Public fields
 * choose whether the image is the cover or the icon, how it is cropped and its shape.
 * onCreateViewHolder stores the parent's context in the inherited context field, which binding
 * later passes to Glide, so cells must be created before any bind. onBindViewHolder hands each
 * holder to attachItemListeners, which fills NodeGridViewHolder cells and then lets the base class
 * attach its listeners.
 */
package app.drag;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.library.recycler.ItemClickAdapter;

import app.util.ResourceUtils;

import java.util.List;

public final class NodeGridAdapter extends ItemClickAdapter {
    // 1 或 2 时显示封面，否则显示图标
    public int viewMode = 2;
    // 0 时封面居中裁剪
    public int cropMode = 1;
    // 1 圆角，2 圆形，其他无变换
    public int imageStyle = 1;
    /**
     * This is the radius in pixels for the rounded-corner style, converted from 10 dp when the
     * adapter is built.
     */
    public int cornerRadius = ResourceUtils.dp2px(10);
    /**
     * This layout is inflated for every cell and must contain item_icon and item_title views.
     */
    public int itemLayoutRes = R.layout.item_home_node;
    /**
     * The single-argument constructor leaves this null, so it must be set before the list asks for
     * a count.
     */
    public List<NodeMetaEntity> items;

    public NodeGridAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public NodeGridAdapter(RecyclerView parent, List<NodeMetaEntity> items) {
        super(parent);
        this.items = items;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
        return new NodeGridViewHolder(view);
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
        if (holder instanceof NodeGridViewHolder) {
            NodeGridViewHolder viewHolder = (NodeGridViewHolder) holder;
            NodeMetaEntity item = items.get(position);
            viewHolder.titleView.setText(item.getName());

            RoundedCorners roundedCorners = null;
            RequestOptions circleCrop = null;
            // Style 1 builds a RoundedCorners transform, style 2 a circle crop, and anything else
            // an empty transformation; circleCrop is applied only in the icon branch below.
            if (imageStyle == 1) {
                roundedCorners = new RoundedCorners(cornerRadius);
            } else if (imageStyle == 2) {
                circleCrop = RequestOptions.bitmapTransform(new CircleCrop());
            } else {
                circleCrop = RequestOptions.noTransformation();
            }

            RequestBuilder<Drawable> load = null;
            String url = "";
            // In the cover branch only style 1 reshapes the image, and cropMode 0 adds a centre
            // crop; other styles keep the cover's own shape.
            if (viewMode == 2 || viewMode == 1) {
                // This is plain concatenation, so rootUrl must end exactly where the relative
                // cover path begins, for example a root ending in a slash.
                url = item.getRootUrl() + item.getCover();
                if (imageStyle == 1) {
                    if (cropMode == 0) {
                        // CenterCrop runs before RoundedCorners, so the corners are cut from the
                        // already cropped bitmap.
                        load = Glide.with(context).load(url).placeholder(R.drawable.default_cover).transform(new CenterCrop(), roundedCorners);
                    } else
                        load = Glide.with(context).load(url).placeholder(R.drawable.default_cover).transform(roundedCorners);
                } else {
                    if (cropMode == 0) {
                        load = Glide.with(context).load(url).placeholder(R.drawable.default_cover).centerCrop();
                    } else
                        load = Glide.with(context).load(url).placeholder(R.drawable.default_cover);
                }
            } else {
                // Any viewMode other than 1 or 2 shows the icon, with the launcher icon as
                // placeholder.
                url = item.getRootUrl() + item.getIcon();
                if (imageStyle == 1) {
                    load = Glide.with(context).load(url).placeholder(R.mipmap.ic_launcher).transform(roundedCorners);
                } else
                    load = Glide.with(context).load(url).placeholder(R.mipmap.ic_launcher).apply(circleCrop);
            }


            // Every branch above assigns load, so this call always has a request to start.
            load.into(viewHolder.icon);
        }
        // This runs for every holder type, after the cell's views are filled.
        super.attachItemListeners(position, holder);
    }

    public final class NodeGridViewHolder extends ItemHolder {
        public final ImageView icon;
        public final TextView titleView;

        public NodeGridViewHolder(View itemView) {
            super(itemView);
            icon = findViewById(R.id.item_icon);
            titleView = findViewById(R.id.item_title);
        }
    }
}
