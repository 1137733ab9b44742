// Stand-in for PictureSelector v3's PictureSelectionPreviewModel (com.luck.picture.lib.basic): the settings of the
// full-screen preview of a caller's media list, chained, and startActivityPreview to open it.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnInjectActivityPreviewListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.util.ArrayList;

public final class PictureSelectionPreviewModel {
    private final PictureSelector selector;
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    PictureSelectionPreviewModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionPreviewModel setImageEngine(ImageEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    public PictureSelectionPreviewModel setSelectorUIStyle(PictureSelectorStyle style) {
        if (style != null) {
            config.style = style;
        }
        return this;
    }

    public PictureSelectionPreviewModel isPreviewFullScreenMode(boolean fullScreen) {
        config.previewFullScreenMode = fullScreen;
        return this;
    }

    /** With true, the preview zooms in when it opens; the list view is where the media are shown. */
    public PictureSelectionPreviewModel isPreviewZoomEffect(boolean zoom, ViewGroup listView) {
        config.previewZoomEffect = zoom && listView != null;
        return this;
    }

    public PictureSelectionPreviewModel setExternalPreviewEventListener(OnExternalPreviewEventListener listener) {
        config.externalPreviewEventListener = listener;
        return this;
    }

    /** Supplies the preview fragment to show in place of the default one. */
    public PictureSelectionPreviewModel setInjectActivityPreviewFragment(OnInjectActivityPreviewListener listener) {
        config.injectActivityPreviewListener = listener;
        return this;
    }

    /**
     * Opens the preview of list at position; with isDisplayDelete the preview offers to delete the shown media.
     */
    public void startActivityPreview(int position, boolean isDisplayDelete, ArrayList<LocalMedia> list) {
        config.previewData.clear();
        if (list != null) {
            config.previewData.addAll(list);
        }
        if (config.previewData.isEmpty()) {
            return;
        }
        config.previewPosition = Math.max(0, Math.min(position, config.previewData.size() - 1));
        config.displayDelete = isDisplayDelete;
        PictureSelectionConfig.setInstance(config);
        Context context = selector.getContext();
        Intent intent = new Intent(context, PictureSelectorSupporterActivity.class);
        intent.putExtra(PictureSelectorSupporterActivity.EXTRA_EXTERNAL_PREVIEW, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
