// Stand-in for PictureSelector v3's PictureSelectionModel (com.luck.picture.lib.basic): the picker's settings,
// chained, and forResult to open it.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.util.List;

public final class PictureSelectionModel {
    private final PictureSelector selector;
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        config.chooseMode = chooseMode;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        config.compressFileEngine = engine;
        return this;
    }

    public PictureSelectionModel setSelectorUIStyle(PictureSelectorStyle style) {
        if (style != null) {
            config.style = style;
        }
        return this;
    }

    public PictureSelectionModel setEditMediaInterceptListener(OnMediaEditInterceptListener listener) {
        config.editMediaInterceptListener = listener;
        return this;
    }

    public PictureSelectionModel setPreviewInterceptListener(OnPreviewInterceptListener listener) {
        config.previewInterceptListener = listener;
        return this;
    }

    public PictureSelectionModel setAddBitmapWatermarkListener(OnBitmapWatermarkEventListener listener) {
        config.bitmapWatermarkListener = listener;
        return this;
    }

    public PictureSelectionModel setQueryFilterListener(OnQueryFilterListener listener) {
        config.queryFilterListener = listener;
        return this;
    }

    /** A folder of the app's own whose pictures and videos the picker lists too. */
    public PictureSelectionModel setQuerySandboxDir(String dir) {
        config.sandboxDir = dir;
        return this;
    }

    /** With true, only the sandbox folder is listed. */
    public PictureSelectionModel isOnlyObtainSandboxDir(boolean only) {
        config.onlySandboxDir = only;
        return this;
    }

    public PictureSelectionModel isPreviewFullScreenMode(boolean fullScreen) {
        config.previewFullScreenMode = fullScreen;
        return this;
    }

    public PictureSelectionModel isPreviewZoomEffect(boolean zoom) {
        config.previewZoomEffect = zoom;
        return this;
    }

    /** With true, media that can't be chosen any more (the maximum is reached) are dimmed. */
    public PictureSelectionModel isMaxSelectEnabledMask(boolean mask) {
        config.maxSelectEnabledMask = mask;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int max) {
        config.maxSelectNum = Math.max(1, max);
        return this;
    }

    /** Media shown as already chosen; they stay in the result unless unchosen. */
    public PictureSelectionModel setSelectedData(List<LocalMedia> selected) {
        config.selectedResult.clear();
        if (selected != null) {
            config.selectedResult.addAll(selected);
        }
        return this;
    }

    /** Opens the picker; the result comes back through the launcher (read it with obtainSelectorList). */
    public void forResult(ActivityResultLauncher<Intent> launcher) {
        PictureSelectionConfig.setInstance(config);
        launcher.launch(new Intent(selector.getContext(), PictureSelectorSupporterActivity.class));
    }

    /** Opens the picker; the result goes to the listener. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        config.resultCallListener = listener;
        PictureSelectionConfig.setInstance(config);
        Context context = selector.getContext();
        Intent intent = new Intent(context, PictureSelectorSupporterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
