/*
 * Click listener for the media grid on AddNodeNewsActivity. A tap on an item clears focus from
 * both text fields and opens the picture selector's preview at that position over the adapter's
 * current media; the add button hides the keyboard and opens the gallery for the activity's mime
 * type. The gallery gets crop options whose colours follow the activity's selector style,
 * interceptors for edit and preview, a watermark listener writing into a Mark folder in the
 * external cache, a limit of nine items and the current selection, and returns through the
 * activity's launcher.
 */
package com.ixlerio.app.module.home.node;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.ixlerio.app.R;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.StyleUtils;
import com.yalantis.ucrop.UCrop;

import app.drag.LocalMediaAdapter;
import app.util.ImageViewerSupport;

import java.io.File;

public final class HomeNodeItemHolder implements LocalMediaAdapter.OnItemClickListener {

    public final AddNodeNewsActivity activity;

    public HomeNodeItemHolder(AddNodeNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        AddNodeNewsActivity activity = this.activity;
        activity.et_name.clearFocus();
        activity.et_content.clearFocus();
        // Focus moves to the list so neither text field keeps it while the preview is open; the
        // zoom effect from the grid is turned on for every mime type except audio.
        activity.mRecyclerView.requestFocus();
        // 预览图片
        PictureSelector.create(activity).openPreview()
                .setImageEngine(activity.selectorEngine)
                .setSelectorUIStyle(activity.styleConfig)
                .isPreviewFullScreenMode(false)
                .isPreviewZoomEffect(activity.mimeType != SelectMimeType.ofAudio(), activity.mRecyclerView)
                .setExternalPreviewEventListener(activity.new ExternalPreviewListener())
                .setInjectActivityPreviewFragment(new ImageViewerSupport())
                .startActivityPreview(position, true, activity.adapter.medias);
    }

    @Override
    public final void onAddPicClick() {
        AddNodeNewsActivity activity = this.activity;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.et_content.getWindowToken(), 0);
        activity.et_name.clearFocus();
        activity.et_content.clearFocus();
        PictureSelectionModel selectionModel = PictureSelector.create((Context) activity.context)
                .openGallery(activity.mimeType)
                .setSelectorUIStyle(activity.styleConfig)
                .setImageEngine(activity.selectorEngine)
                .setCompressEngine(new AddNodeNewsActivity.CompressEngine());
        // 沙盒路径
        String customPath = activity.getSandboxDir();
        // Crop output goes to the same sandbox directory as customPath, free-style cropping is
        // allowed, and zooming can reach 100 times.
        UCrop.Options cropOptions = new UCrop.Options();
        //裁剪自由度
        cropOptions.setFreeStyleCropEnabled(true);
        //图片输出路径
        cropOptions.setCropOutputPathDir(activity.getSandboxDir());
        cropOptions.setMaxScaleMultiplier(100.0F);
        PictureSelectorStyle selectorStyle = activity.styleConfig;
        int toolbarWidgetColor;
        if (selectorStyle != null && selectorStyle.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle mainStyle = activity.styleConfig.getSelectMainStyle();
            mainStyle.isDarkStatusBarBlack();
            int statusBarColor = mainStyle.getStatusBarColor();
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                cropOptions.setStatusBarColor(statusBarColor);
            } else {
                cropOptions.setStatusBarColor(ContextCompat.getColor(activity.context, R.color.ps_color_grey));
                statusBarColor = ContextCompat.getColor(activity.context, R.color.ps_color_grey);
            }
            cropOptions.setToolbarColor(statusBarColor);
            TitleBarStyle titleBarStyle = activity.styleConfig.getTitleBarStyle();
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                toolbarWidgetColor = titleBarStyle.getTitleTextColor();
            } else {
                toolbarWidgetColor = ContextCompat.getColor(activity.context, R.color.ps_color_white);
            }
        } else {
            cropOptions.setStatusBarColor(ContextCompat.getColor(activity.context, R.color.ps_color_grey));
            cropOptions.setToolbarColor(ContextCompat.getColor(activity.context, R.color.ps_color_grey));
            toolbarWidgetColor = ContextCompat.getColor(activity.context, R.color.ps_color_white);
        }
        cropOptions.setToolbarWidgetColor(toolbarWidgetColor);
        // Editing a selected item goes through the crop interceptor with the sandbox path and
        // these options.
        PictureSelectionModel interceptedModel = selectionModel
                .setEditMediaInterceptListener(new AddNodeNewsActivity.CropEditInterceptor(customPath, cropOptions))
                .setPreviewInterceptListener(new AddNodeNewsActivity.PreviewInterceptor());
        // Watermarked output is written under a Mark folder in the external cache, created on
        // first use; the path passed on ends with a separator.
        File markDir = new File(activity.context.getExternalCacheDir(), "Mark");
        if (!markDir.exists()) {
            markDir.mkdirs();
        }
        String markPath = markDir.getAbsolutePath() + File.separator;
        // When the cache checkbox is ticked only the sandbox directory is queried; NoOpQueryFilter
        // keeps every item, and the adapter's current media are passed as already selected.
        interceptedModel.setAddBitmapWatermarkListener(activity.new WatermarkListener(markPath)) // 图片视频加水印
                .setQueryFilterListener(new NoOpQueryFilter())
                .setQuerySandboxDir(activity.getSandboxDir())
                .isOnlyObtainSandboxDir(activity.cb_select_from_cache_directory.isChecked())
                .isPreviewFullScreenMode(false)
                .isPreviewZoomEffect(true)
                .isMaxSelectEnabledMask(true)
                // 设置最大可选数
                .setMaxSelectNum(9)
                .setSelectedData(activity.adapter.medias)
                .forResult(activity.activityLauncher);
    }
}
