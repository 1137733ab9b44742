// Stand-in for PictureSelector v3's PictureSelectorPreviewFragment (com.luck.picture.lib): the full-screen preview.
// Inside the picker it pages through an album or the chosen media, with the choose mark, editor, gallery of chosen
// media and complete button the style asks for; as an external preview it pages through the caller's list and can
// delete from it. Subclasses may give their own page adapter (createAdapter) and tag.
package com.luck.picture.lib;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.adapter.PicturePreviewAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.util.ArrayList;

public class PictureSelectorPreviewFragment extends PictureCommonFragment {
    public static final String TAG = PictureSelectorPreviewFragment.class.getSimpleName();

    private final ArrayList<LocalMedia> data = new ArrayList<>();
    private boolean isExternalPreview;
    private boolean isBottomPreview;
    private String displayBucketDirectory;
    private int position;
    private int totalNum;
    private int currentBucketIndex;
    private long bucketId;

    private PicturePreviewAdapter adapter;
    private ViewPager2 pager;
    private TextView titleText;
    private TextView selectMark;
    private TextView completeButton;
    private TextView editButton;
    private LinearLayout gallery;
    private View topBar;
    private View bottomPanel;

    public String getFragmentTag() {
        return TAG;
    }

    /** The adapter of the preview's pages. */
    public PicturePreviewAdapter createAdapter() {
        return new PicturePreviewAdapter();
    }

    /**
     * What to preview: data from position; isExternalPreview for a caller's list outside the picker, isBottomPreview
     * for the picker's chosen media; the album (index, bucket id, name) the data comes from.
     */
    public void setInternalPreviewData(boolean isExternalPreview, String displayBucketDirectory, boolean isBottomPreview,
                                       int position, int totalNum, int mCurrentBucketId, long bucketId,
                                       ArrayList<LocalMedia> data) {
        this.isExternalPreview = isExternalPreview;
        this.displayBucketDirectory = displayBucketDirectory;
        this.isBottomPreview = isBottomPreview;
        this.position = position;
        this.totalNum = totalNum;
        this.currentBucketIndex = mCurrentBucketId;
        this.bucketId = bucketId;
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        PictureSelectionConfig config = config();
        SelectMainStyle mainStyle = config.style.getSelectMainStyle();
        TitleBarStyle titleStyle = config.style.getTitleBarStyle();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        root.setClickable(true);

        adapter = createAdapter();
        adapter.setData(data);
        adapter.setOnPreviewEventListener(new PicturePreviewAdapter.OnPreviewEventListener() {
            @Override
            public void onLoadImage(ImageView imageView, LocalMedia media) {
                loadImage(imageView, media, false);
            }

            @Override
            public void onSingleTap() {
                int visibility = topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                topBar.setVisibility(visibility);
                bottomPanel.setVisibility(isExternalPreview ? View.GONE : visibility);
            }

            @Override
            public void onLongPress(LocalMedia media) {
                if (config().externalPreviewEventListener != null) {
                    config().externalPreviewEventListener.onLongPressDownload(requireContext(), media);
                }
            }
        });
        pager = new ViewPager2(context);
        pager.setAdapter(adapter);
        pager.setCurrentItem(Math.max(0, Math.min(position, data.size() - 1)), false);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                onSelectionChanged();
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = bar((color(0, R.color.ps_color_grey) & 0x00FFFFFF) | 0xCC000000);
        ImageView back = new ImageView(context);
        back.setImageResource(titleStyle.getPreviewTitleLeftBackResource() != 0
                ? titleStyle.getPreviewTitleLeftBackResource() : android.R.drawable.ic_menu_revert);
        back.setPadding(dp(12), dp(12), dp(12), dp(12));
        back.setOnClickListener(v -> goBack());
        top.addView(back);
        titleText = textButton(0);
        titleText.setTextColor(color(titleStyle.getTitleTextColor(), R.color.ps_color_white));
        top.addView(titleText, weight());
        selectMark = textButton(0);
        selectMark.setTextSize(12);
        selectMark.setOnClickListener(v -> {
            LocalMedia media = adapter.getItem(position);
            if (media != null) {
                toggleSelected(media);
            }
        });
        LinearLayout selectControl = new LinearLayout(context);
        selectControl.setGravity(Gravity.CENTER_VERTICAL);
        TextView selectText = textButton(mainStyle.getPreviewSelectText() != 0 ? mainStyle.getPreviewSelectText() : R.string.ps_select);
        selectText.setTextColor(color(mainStyle.getPreviewSelectTextColor(), R.color.ps_color_white));
        if (mainStyle.getPreviewSelectTextSize() > 0) {
            selectText.setTextSize(mainStyle.getPreviewSelectTextSize());
        }
        selectText.setOnClickListener(v -> selectMark.performClick());
        selectControl.addView(selectText);
        LinearLayout.LayoutParams markParams = new LinearLayout.LayoutParams(dp(22), dp(22));
        markParams.rightMargin = mainStyle.getPreviewSelectMarginRight();
        selectControl.addView(selectMark, markParams);
        if (isExternalPreview) {
            if (config.displayDelete) {
                TextView delete = textButton(R.string.ps_delete);
                delete.setOnClickListener(v -> deleteCurrent());
                top.addView(delete);
            }
        } else if (!mainStyle.isPreviewSelectRelativeBottom()) {
            top.addView(selectControl);
        }
        topBar = top;
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView galleryScroll = new HorizontalScrollView(context);
        gallery = new LinearLayout(context);
        galleryScroll.addView(gallery);
        galleryScroll.setVisibility(mainStyle.isPreviewDisplaySelectGallery() ? View.VISIBLE : View.GONE);
        panel.addView(galleryScroll);
        LinearLayout bottom = bar(color(config.style.getBottomBarStyle().getBottomPreviewNarBarBackgroundColor(), R.color.ps_color_grey));
        editButton = textButton(R.string.ps_editor);
        editButton.setOnClickListener(v -> startEdit(adapter.getItem(position)));
        bottom.addView(editButton);
        bottom.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
        if (mainStyle.isPreviewSelectRelativeBottom()) {
            bottom.addView(selectControl);
        }
        completeButton = textButton(0);
        completeButton.setOnClickListener(v -> complete());
        bottom.addView(completeButton);
        panel.addView(bottom);
        bottomPanel = panel;
        panel.setVisibility(isExternalPreview ? View.GONE : View.VISIBLE);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        onSelectionChanged();
        if (config.previewZoomEffect && savedInstanceState == null) {
            root.setScaleX(0.6f);
            root.setScaleY(0.6f);
            root.setAlpha(0f);
            root.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(220).start();
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (config().previewFullScreenMode) {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onPause() {
        if (config().previewFullScreenMode) {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onPause();
    }

    @Override
    protected void onSelectionChanged() {
        if (titleText == null) {
            return;
        }
        PictureSelectionConfig config = config();
        SelectMainStyle mainStyle = config.style.getSelectMainStyle();
        titleText.setText((data.isEmpty() ? 0 : position + 1) + "/" + data.size());
        LocalMedia media = adapter.getItem(position);
        if (media != null) {
            bindSelectMark(selectMark, media, mainStyle.getPreviewSelectBackground(), mainStyle.isPreviewSelectNumberStyle());
        }
        editButton.setVisibility(canEdit(media) ? View.VISIBLE : View.GONE);
        bindCompleteButton(completeButton);
        bindGallery(mainStyle);
    }

    private void bindGallery(SelectMainStyle mainStyle) {
        gallery.removeAllViews();
        int size = mainStyle.getAdapterPreviewGalleryItemSize() > 0 ? mainStyle.getAdapterPreviewGalleryItemSize() : dp(52);
        LocalMedia current = adapter.getItem(position);
        for (LocalMedia chosen : config().selectedResult) {
            ImageView thumb = new ImageView(requireContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            boolean isCurrent = current != null && chosen.getPath() != null && chosen.getPath().equals(current.getPath());
            if (isCurrent) {
                thumb.setBackgroundResource(mainStyle.getAdapterPreviewGalleryBackgroundResource() != 0
                        ? mainStyle.getAdapterPreviewGalleryBackgroundResource() : R.drawable.ps_preview_gallery_bg);
            }
            thumb.setPadding(dp(2), dp(2), dp(2), dp(2));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            gallery.addView(thumb, params);
            loadImage(thumb, chosen, true);
            thumb.setOnClickListener(v -> {
                for (int i = 0; i < data.size(); i++) {
                    if (chosen.getPath() != null && chosen.getPath().equals(data.get(i).getPath())) {
                        pager.setCurrentItem(i, false);
                        return;
                    }
                }
            });
        }
    }

    private void deleteCurrent() {
        if (position < 0 || position >= data.size()) {
            return;
        }
        int removed = position;
        data.remove(removed);
        adapter.getData().remove(removed);
        adapter.notifyItemRemoved(removed);
        if (config().externalPreviewEventListener != null) {
            config().externalPreviewEventListener.onPreviewDelete(removed);
        }
        if (data.isEmpty()) {
            goBack();
            return;
        }
        position = Math.min(removed, data.size() - 1);
        onSelectionChanged();
    }

    /** Back to the picker, or out of the screen for an external preview. */
    private void goBack() {
        FragmentActivity activity = requireActivity();
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }
}
