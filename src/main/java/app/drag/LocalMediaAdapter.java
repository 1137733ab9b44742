/*
 * Shows picked media in a grid of tiles, plus one trailing add tile while fewer than maxCount
 * entries are held. getItemCount and getItemViewType together decide where that add tile sits, and
 * onBindViewHolder branches on the type. The add tile routes taps through AddImageClickListener to
 * clickListener.onAddPicClick. Media tiles show a thumbnail or audio placeholder, a duration label
 * and a delete button. Click and long-click handlers on media tiles are attached only when the
 * matching listener field is set before binding.
 */
package app.drag;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.usergame.PositionClickListener;

import app.library.recycler.ItemClickListener;

import com.ixlerio.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片、视频、音频选择
 */
public final class LocalMediaAdapter extends RecyclerView.Adapter{
    public final LayoutInflater inflater;
    /**
     * This is the adapter's own list, filled from the constructor argument, so later changes to
     * that argument list are not seen here.
     */
    public final ArrayList<LocalMedia> medias = new ArrayList<>();
    /**
     * This is the cap on media tiles; once medias reaches it, no add tile is counted.
     */
    public int maxCount = 9;
    public OnItemClickListener clickListener;
    public NodeNewsListener longClickListener;

    public LocalMediaAdapter(Context context, List<LocalMedia> list) {
        inflater = LayoutInflater.from(context);
        medias.addAll(list);
    }

    // 定义一个接口用于封装图片点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onAddPicClick();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { // 加载条目布局
        View view = inflater.inflate(R.layout.item_gridview_filter_image, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public final int getItemCount() { // 返回Item的数量
        // Example: 3 medias with maxCount 9 give 4 items, the last being the add tile at position
        // 3; 9 medias give 9 items and no add tile.
        return medias.size() < maxCount ? medias.size() + 1 : medias.size();     //如果不足maxCount个，就在最后显示一个加号图标
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        MediaViewHolder viewHolder = (MediaViewHolder) holder;
        if (getItemViewType(position) == 1) { // 添加图片
            viewHolder.thumbImage.setImageResource(R.drawable.btn_add_image);
            // Taps here reach clickListener.onAddPicClick through AddImageClickListener, which
            // does nothing when no listener is set.
            viewHolder.thumbImage.setOnClickListener(new AddImageClickListener(this));
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            // The position handed over is fixed at bind time, not read when the button is tapped.
            viewHolder.deleteButton.setOnClickListener(new ItemClickListener(this, viewHolder, position));

            LocalMedia media = medias.get(position);
            int chooseModel = media.getChooseModel();
            String availablePath = media.getAvailablePath();
            Object path = availablePath;
            long duration = media.getDuration();

            // The duration label shows only for video mime types and is forced visible below for
            // audio, so image tiles keep it gone.
            int cnType = (PictureMimeType.isHasVideo(media.getMimeType())) ? View.VISIBLE : View.GONE;
            viewHolder.durationText.setVisibility(cnType);
            int iconRes;
            if (chooseModel == SelectMimeType.ofAudio()) {
                viewHolder.durationText.setVisibility(View.VISIBLE);
                // 音频类型
                iconRes = R.drawable.ps_ic_audio;
            } else {
                // 视频类型
                iconRes = R.drawable.ps_ic_video;
            }
            // Every non-audio tile gets the video icon, but it stays unseen on images because
            // their label is gone.
            viewHolder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
            String formatDuration = DateUtils.formatDurationTime(duration);
            viewHolder.durationText.setText(formatDuration);

            if (chooseModel == SelectMimeType.ofAudio()) {
                viewHolder.thumbImage.setImageResource(R.drawable.ps_audio_placeholder);
            } else {
                if (!(availablePath.startsWith("http://")
                        || availablePath.startsWith("https://")
                        || availablePath.startsWith("/")
                ) && !TextUtils.isEmpty(availablePath) && !"null".equals(availablePath)) {
                    // 相对路径暂不处理
                }

                // Content-scheme paths go to Glide as a parsed Uri; cropped or compressed media,
                // and all other paths, load from the plain string.
                if (PictureMimeType.isContent(availablePath) && !media.isCut() && !media.isCompressed()) {
                    path = Uri.parse(availablePath);
                }

                Glide.with(viewHolder.itemView.getContext())
                        .load(path)
                        .centerCrop()
                        .placeholder(com.ixlerio.im.R.drawable.ic_image_line)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.thumbImage);
            }
            // Handlers are attached only when the listener exists at bind time; a listener
            // registered later needs a rebind to take effect.
            if (clickListener != null) viewHolder.itemView.setOnClickListener(new PositionClickListener(2, this, viewHolder));
            if (longClickListener != null) viewHolder.itemView.setOnLongClickListener(new DragLongClickListener(this, viewHolder));
        }
    }

    // 根据位置返回ViewType
    @Override
    public final int getItemViewType(int position) {
        // The position equal to the media count is the add tile (type 1), and every other position
        // is a media tile (type 2), so with a full list no position reaches type 1.
        return (position == medias.size()) ? 1 : 2;
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbImage;
        public final ImageView deleteButton;
        public final TextView durationText;

        public MediaViewHolder(View view) {
            super(view);
            thumbImage = view.findViewById(R.id.fiv);
            deleteButton = view.findViewById(R.id.iv_del);
            durationText = view.findViewById(R.id.tv_duration);
        }
    }
}
