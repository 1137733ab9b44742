// Part of the PictureSelector v3 stand-in (com.luck.picture.lib): the picker screen. It lists the device's pictures,
// videos or audio from MediaStore (or only the caller's sandbox folder) by album, lets the user choose up to the
// maximum, preview, edit (crop) and complete; the styles the caller set are applied to its bars, marks and grid.
package com.luck.picture.lib;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.FragmentInjectManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PictureSelectorFragment extends PictureCommonFragment {
    public static final String TAG = PictureSelectorFragment.class.getSimpleName();
    private static final int SPAN_COUNT = 4;

    /** Albums by index: 0 is every media, then one per folder. */
    private final List<Album> albums = new ArrayList<>();
    private int currentAlbum;
    private TextView albumTitle;
    private TextView emptyView;
    private TextView previewButton;
    private TextView editButton;
    private TextView completeButton;
    private final GridAdapter adapter = new GridAdapter();
    private final FragmentManager.OnBackStackChangedListener backStackListener = this::onSelectionChanged;

    static final class Album {
        final long bucketId;
        final String name;
        final ArrayList<LocalMedia> media = new ArrayList<>();

        Album(long bucketId, String name) {
            this.bucketId = bucketId;
            this.name = name;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PictureSelectionConfig config = config();
        TitleBarStyle titleStyle = config.style.getTitleBarStyle();
        SelectMainStyle mainStyle = config.style.getSelectMainStyle();
        BottomNavBarStyle bottomStyle = config.style.getBottomBarStyle();
        Context context = requireContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setClickable(true);

        LinearLayout title = bar(color(0, R.color.ps_color_grey));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setPadding(dp(8), dp(8), dp(8), dp(8));
        close.setOnClickListener(v -> requireActivity().finish());
        title.addView(close);
        albumTitle = textButton(R.string.ps_camera_roll);
        albumTitle.setTextColor(color(titleStyle.getTitleTextColor(), R.color.ps_color_white));
        albumTitle.setTextSize(16);
        if (titleStyle.getTitleAlbumBackgroundResource() != 0) {
            albumTitle.setBackgroundResource(titleStyle.getTitleAlbumBackgroundResource());
        }
        albumTitle.setCompoundDrawablePadding(dp(4));
        albumTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                titleStyle.getTitleDrawableRightResource() != 0 ? titleStyle.getTitleDrawableRightResource() : R.drawable.ps_ic_grey_arrow, 0);
        albumTitle.setOnClickListener(v -> chooseAlbum());
        if (!titleStyle.isAlbumTitleRelativeLeft()) {
            title.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
        }
        title.addView(albumTitle);
        title.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
        completeButton = textButton(0);
        completeButton.setOnClickListener(v -> complete());
        if (mainStyle.isCompleteSelectRelativeTop()) {
            title.addView(completeButton);
        }
        if (!titleStyle.isHideCancelButton()) {
            TextView cancel = textButton(R.string.ps_cancel);
            cancel.setOnClickListener(v -> requireActivity().finish());
            title.addView(cancel);
        }
        root.addView(title);

        FrameLayout middle = new FrameLayout(context);
        RecyclerView grid = new RecyclerView(context);
        grid.setBackgroundColor(color(mainStyle.getMainListBackgroundColor(), R.color.ps_color_black));
        grid.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        grid.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT, dp(2), mainStyle.isAdapterItemIncludeEdge()));
        grid.setAdapter(adapter);
        middle.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = textButton(R.string.ps_please_wait);
        middle.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(middle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bottom = bar(color(0, R.color.ps_color_grey));
        previewButton = textButton(0);
        if (bottomStyle.getBottomPreviewNormalTextSize() > 0) {
            previewButton.setTextSize(bottomStyle.getBottomPreviewNormalTextSize());
        }
        previewButton.setOnClickListener(v -> openPreview(new ArrayList<>(config().selectedResult), 0, true));
        bottom.addView(previewButton);
        editButton = textButton(R.string.ps_editor);
        editButton.setOnClickListener(v -> startEdit(config().selectedResult.get(0)));
        bottom.addView(editButton);
        bottom.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
        if (!mainStyle.isCompleteSelectRelativeTop()) {
            bottom.addView(completeButton);
        }
        root.addView(bottom);

        onSelectionChanged();
        loadMedia(context.getApplicationContext());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParentFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroyView() {
        getParentFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroyView();
    }

    @Override
    protected void onSelectionChanged() {
        if (previewButton == null) {
            return;
        }
        BottomNavBarStyle bottomStyle = config().style.getBottomBarStyle();
        int count = config().selectedResult.size();
        if (count == 0) {
            previewButton.setText(bottomStyle.getBottomPreviewNormalText() != 0 ? bottomStyle.getBottomPreviewNormalText() : R.string.ps_preview);
            previewButton.setTextColor(color(bottomStyle.getBottomPreviewNormalTextColor(), R.color.ps_color_half_grey));
        } else {
            int text = bottomStyle.getBottomPreviewSelectText() != 0 ? bottomStyle.getBottomPreviewSelectText() : R.string.ps_preview_num;
            previewButton.setText(getString(text, count));
            previewButton.setTextColor(color(bottomStyle.getBottomPreviewSelectTextColor(), R.color.ps_color_white));
        }
        previewButton.setEnabled(count > 0);
        editButton.setVisibility(count == 1 && canEdit(config().selectedResult.get(0)) ? View.VISIBLE : View.GONE);
        bindCompleteButton(completeButton);
        adapter.notifyDataSetChanged();
    }

    private List<LocalMedia> shown() {
        return albums.isEmpty() ? new ArrayList<>() : albums.get(currentAlbum).media;
    }

    private void chooseAlbum() {
        if (albums.size() < 2) {
            return;
        }
        String[] names = new String[albums.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = albums.get(i).name + " (" + albums.get(i).media.size() + ")";
        }
        new AlertDialog.Builder(requireContext()).setItems(names, (dialog, which) -> {
            currentAlbum = which;
            albumTitle.setText(albums.get(which).name);
            adapter.notifyDataSetChanged();
        }).show();
    }

    /**
     * Opens the preview of list at position: the caller's intercept listener when set, otherwise the picker's preview.
     */
    private void openPreview(ArrayList<LocalMedia> list, int position, boolean bottomPreview) {
        if (list.isEmpty()) {
            return;
        }
        Album album = albums.isEmpty() ? null : albums.get(currentAlbum);
        long bucketId = album == null ? 0 : album.bucketId;
        String albumName = album == null ? "" : album.name;
        FragmentActivity activity = requireActivity();
        if (config().previewInterceptListener != null) {
            config().previewInterceptListener.onPreview(activity, position, list.size(), currentAlbum, bucketId,
                    albumName, bottomPreview, list, false);
            return;
        }
        PictureSelectorPreviewFragment fragment = new PictureSelectorPreviewFragment();
        fragment.setInternalPreviewData(false, albumName, bottomPreview, position, list.size(), currentAlbum, bucketId, list);
        FragmentInjectManager.injectFragment(activity, PictureSelectorPreviewFragment.TAG, fragment);
    }

    private void loadMedia(Context appContext) {
        final PictureSelectionConfig config = config();
        new Thread(() -> {
            List<LocalMedia> found = config.onlySandboxDir ? querySandbox(config) : queryMediaStore(appContext, config);
            List<Album> result = new ArrayList<>();
            Album all = new Album(0, appContext.getString(R.string.ps_camera_roll));
            result.add(all);
            Map<Long, Album> byBucket = new LinkedHashMap<>();
            for (LocalMedia media : found) {
                if (config.queryFilterListener != null && config.queryFilterListener.onFilter(media)) {
                    continue;
                }
                all.media.add(media);
                Album album = byBucket.get(media.getBucketId());
                if (album == null) {
                    album = new Album(media.getBucketId(), TextUtils.isEmpty(media.getParentFolderName()) ? "?" : media.getParentFolderName());
                    byBucket.put(media.getBucketId(), album);
                    result.add(album);
                }
                album.media.add(media);
            }
            View view = getView();
            if (view != null) {
                view.post(() -> {
                    albums.clear();
                    albums.addAll(result);
                    currentAlbum = 0;
                    emptyView.setText(R.string.ps_empty);
                    emptyView.setVisibility(all.media.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                });
            }
        }, "PictureSelectorQuery").start();
    }

    private static boolean wanted(int chooseMode, String mimeType) {
        if (chooseMode == SelectMimeType.ofImage()) return PictureMimeType.isHasImage(mimeType);
        if (chooseMode == SelectMimeType.ofVideo()) return PictureMimeType.isHasVideo(mimeType);
        if (chooseMode == SelectMimeType.ofAudio()) return PictureMimeType.isHasAudio(mimeType);
        return PictureMimeType.isHasImage(mimeType) || PictureMimeType.isHasVideo(mimeType);
    }

    private static int modelOf(String mimeType) {
        return PictureMimeType.isHasVideo(mimeType) ? SelectMimeType.ofVideo()
                : PictureMimeType.isHasAudio(mimeType) ? SelectMimeType.ofAudio() : SelectMimeType.ofImage();
    }

    /** Newest first. */
    private static List<LocalMedia> queryMediaStore(Context context, PictureSelectionConfig config) {
        List<LocalMedia> list = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, "duration", MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DISPLAY_NAME, "bucket_id", "bucket_display_name"};
        String selection;
        int mode = config.chooseMode;
        int image = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, video = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                audio = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        String type = MediaStore.Files.FileColumns.MEDIA_TYPE;
        if (mode == SelectMimeType.ofImage()) selection = type + "=" + image;
        else if (mode == SelectMimeType.ofVideo()) selection = type + "=" + video;
        else if (mode == SelectMimeType.ofAudio()) selection = type + "=" + audio;
        else selection = type + "=" + image + " OR " + type + "=" + video;
        ContentResolver resolver = context.getContentResolver();
        try (Cursor c = resolver.query(uri, projection, selection, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (c == null) {
                return list;
            }
            while (c.moveToNext()) {
                String mime = string(c, MediaStore.MediaColumns.MIME_TYPE);
                if (!wanted(mode, mime)) {
                    continue;
                }
                LocalMedia media = new LocalMedia();
                long id = number(c, MediaStore.Files.FileColumns._ID);
                String data = string(c, MediaStore.MediaColumns.DATA);
                Uri base = PictureMimeType.isHasVideo(mime) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : PictureMimeType.isHasAudio(mime) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                media.setId(id);
                media.setPath(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || TextUtils.isEmpty(data)
                        ? ContentUris.withAppendedId(base, id).toString() : data);
                media.setRealPath(data);
                media.setMimeType(mime);
                media.setChooseModel(modelOf(mime));
                media.setWidth((int) number(c, MediaStore.MediaColumns.WIDTH));
                media.setHeight((int) number(c, MediaStore.MediaColumns.HEIGHT));
                media.setDuration(number(c, "duration"));
                media.setSize(number(c, MediaStore.MediaColumns.SIZE));
                media.setFileName(string(c, MediaStore.MediaColumns.DISPLAY_NAME));
                media.setBucketId(number(c, "bucket_id"));
                media.setParentFolderName(string(c, "bucket_display_name"));
                list.add(media);
            }
        } catch (RuntimeException e) {
            // no permission or no MediaStore: nothing to list
        }
        return list;
    }

    private static String string(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index >= 0 ? c.getString(index) : null;
    }

    private static long number(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index >= 0 && !c.isNull(index) ? c.getLong(index) : 0;
    }

    /** The files of the sandbox folder of the wanted kind, newest first. */
    private static List<LocalMedia> querySandbox(PictureSelectionConfig config) {
        List<LocalMedia> list = new ArrayList<>();
        File[] files = TextUtils.isEmpty(config.sandboxDir) ? null : new File(config.sandboxDir).listFiles();
        if (files == null) {
            return list;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            String mime = PictureMimeType.getMimeTypeFromPath(file.getName());
            if (!file.isFile() || !wanted(config.chooseMode, mime)) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setRealPath(file.getAbsolutePath());
            media.setMimeType(mime);
            media.setChooseModel(modelOf(mime));
            media.setSize(file.length());
            media.setFileName(file.getName());
            media.setBucketId(file.getParentFile().getAbsolutePath().hashCode());
            media.setParentFolderName(file.getParentFile().getName());
            list.add(media);
        }
        return list;
    }

    private final class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {
        final class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView mark;
            final TextView duration;

            Holder(FrameLayout cell, ImageView image, TextView mark, TextView duration) {
                super(cell);
                this.image = image;
                this.mark = mark;
                this.duration = duration;
            }
        }

        @Override
        public int getItemCount() {
            return shown().size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int size = parent.getWidth() > 0 ? parent.getWidth() / SPAN_COUNT : dp(90);
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = textButton(0);
            mark.setPadding(0, 0, 0, 0);
            mark.setTextSize(12);
            FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END);
            markParams.setMargins(dp(6), dp(6), dp(6), dp(6));
            cell.addView(mark, markParams);
            TextView duration = textButton(0);
            duration.setTextSize(11);
            cell.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            return new Holder(cell, image, mark, duration);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            LocalMedia media = shown().get(position);
            PictureSelectionConfig config = config();
            SelectMainStyle style = config.style.getSelectMainStyle();
            loadImage(holder.image, media, true);
            bindSelectMark(holder.mark, media, style.getSelectBackground(), style.isSelectNumberStyle());
            boolean timed = media.getChooseModel() != SelectMimeType.ofImage();
            holder.duration.setVisibility(timed ? View.VISIBLE : View.GONE);
            holder.duration.setText(timed ? DateUtils.formatDurationTime(media.getDuration()) : "");
            boolean full = config.selectedResult.size() >= config.maxSelectNum;
            holder.itemView.setAlpha(config.maxSelectEnabledMask && full && config.indexOfSelected(media) < 0 ? 0.4f : 1f);
            holder.mark.setOnClickListener(v -> toggleSelected(media));
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getBindingAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    openPreview(new ArrayList<>(shown()), at, false);
                }
            });
        }
    }
}
