// Stand-in for PictureSelector v3's PicturePreviewAdapter (com.luck.picture.lib.adapter): the pages of the
// full-screen preview, one media each (a video page opens the video in a player when its play mark is tapped).
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturePreviewAdapter extends RecyclerView.Adapter<PicturePreviewAdapter.PreviewHolder> {
    private final List<LocalMedia> data = new ArrayList<>();
    private OnPreviewEventListener listener;

    public interface OnPreviewEventListener {
        /** Loads the media into the page's image view. */
        void onLoadImage(ImageView imageView, LocalMedia media);

        void onSingleTap();

        void onLongPress(LocalMedia media);
    }

    public static class PreviewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView playView;

        public PreviewHolder(FrameLayout page, ImageView imageView, ImageView playView) {
            super(page);
            this.imageView = imageView;
            this.playView = playView;
        }
    }

    public void setData(List<LocalMedia> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        return data;
    }

    public LocalMedia getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnPreviewEventListener(OnPreviewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public PreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        FrameLayout page = new FrameLayout(context);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        page.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new PreviewHolder(page, image, play);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewHolder holder, int position) {
        LocalMedia media = data.get(position);
        if (listener != null) {
            listener.onLoadImage(holder.imageView, media);
        }
        boolean playable = PictureMimeType.isHasVideo(media.getMimeType()) || PictureMimeType.isHasAudio(media.getMimeType());
        holder.playView.setVisibility(playable ? ImageView.VISIBLE : ImageView.GONE);
        holder.playView.setOnClickListener(v -> play(v.getContext(), media));
        holder.imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSingleTap();
            }
        });
        holder.imageView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLongPress(media);
            }
            return true;
        });
    }

    private static void play(Context context, LocalMedia media) {
        String path = media.getAvailablePath();
        Uri uri = PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, media.getMimeType())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) { // no player, or a file Uri the system refuses
            android.widget.Toast.makeText(context, path, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
