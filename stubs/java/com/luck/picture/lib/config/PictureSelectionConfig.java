// Part of the PictureSelector v3 stand-in (com.luck.picture.lib): the settings of the picker or preview being
// opened. Engines and listeners can't travel in an Intent, so the open screen reads them from here.
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnInjectActivityPreviewListener;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.util.ArrayList;

public final class PictureSelectionConfig {
    private static PictureSelectionConfig current = new PictureSelectionConfig();

    public int chooseMode = SelectMimeType.ofAll();
    public int maxSelectNum = 9;
    public ImageEngine imageEngine;
    public CompressFileEngine compressFileEngine;
    public OnMediaEditInterceptListener editMediaInterceptListener;
    public OnPreviewInterceptListener previewInterceptListener;
    public OnBitmapWatermarkEventListener bitmapWatermarkListener;
    public OnQueryFilterListener queryFilterListener;
    public OnResultCallbackListener<LocalMedia> resultCallListener;
    public OnExternalPreviewEventListener externalPreviewEventListener;
    public OnInjectActivityPreviewListener injectActivityPreviewListener;
    public String sandboxDir;
    public boolean onlySandboxDir;
    public boolean previewFullScreenMode;
    public boolean previewZoomEffect = true;
    public boolean maxSelectEnabledMask;
    public PictureSelectorStyle style = new PictureSelectorStyle();
    /** The chosen media, in the order they were chosen. */
    public final ArrayList<LocalMedia> selectedResult = new ArrayList<>();
    /** External preview: its media, start position and whether it offers delete. */
    public final ArrayList<LocalMedia> previewData = new ArrayList<>();
    public int previewPosition;
    public boolean displayDelete;

    public static PictureSelectionConfig getInstance() {
        return current;
    }

    public static void setInstance(PictureSelectionConfig config) {
        current = config;
    }

    /** Index of the media with the same path in the chosen list, or -1. */
    public int indexOfSelected(LocalMedia media) {
        for (int i = 0; i < selectedResult.size(); i++) {
            String path = selectedResult.get(i).getPath();
            if (path != null && path.equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }
}
