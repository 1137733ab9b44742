// Part of the PictureSelector v3 stand-in (com.luck.picture.lib.basic): the activity that hosts the picker or the
// external preview. Completing the choice runs the caller's watermark listener and compress engine over the chosen
// media, then returns them through the result listener and as the activity result.
package com.luck.picture.lib.basic;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PictureSelectorSupporterActivity extends AppCompatActivity {
    public static final String EXTRA_EXTERNAL_PREVIEW = "com.luck.picture.lib.external_preview";
    private boolean delivered;
    private boolean completing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        int statusBarColor = config.style.getSelectMainStyle().getStatusBarColor();
        if (statusBarColor != 0 && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_EXTERNAL_PREVIEW, false)) {
            PictureSelectorPreviewFragment fragment = config.injectActivityPreviewListener != null
                    ? config.injectActivityPreviewListener.onInjectPreviewFragment() : null;
            if (fragment == null) {
                fragment = new PictureSelectorPreviewFragment();
            }
            fragment.setInternalPreviewData(true, null, false, config.previewPosition, config.previewData.size(),
                    0, 0, new ArrayList<>(config.previewData));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, fragment.getFragmentTag()).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PictureSelectorFragment(), PictureSelectorFragment.TAG).commit();
        }
    }

    /**
     * Watermark, then compress, then hand the chosen media back.
     */
    public void completeSelection() {
        if (completing) {
            return;
        }
        completing = true;
        ArrayList<LocalMedia> result = new ArrayList<>(PictureSelectionConfig.getInstance().selectedResult);
        addWatermarks(result, () -> compress(result, () -> deliver(result)));
    }

    private void addWatermarks(ArrayList<LocalMedia> result, Runnable next) {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        if (config.bitmapWatermarkListener == null || result.isEmpty()) {
            next.run();
            return;
        }
        final int[] pending = {result.size()};
        for (LocalMedia media : result) {
            config.bitmapWatermarkListener.onAddBitmapWatermark(this, media.getAvailablePath(), media.getMimeType(),
                    (srcPath, resultPath) -> runOnUiThread(() -> {
                        if (!TextUtils.isEmpty(resultPath)) {
                            media.setWatermarkPath(resultPath);
                        }
                        if (--pending[0] == 0) {
                            next.run();
                        }
                    }));
        }
    }

    private void compress(ArrayList<LocalMedia> result, Runnable next) {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        ArrayList<Uri> sources = new ArrayList<>();
        Map<String, LocalMedia> bySource = new HashMap<>();
        for (LocalMedia media : result) {
            String path = media.getAvailablePath();
            if (!PictureMimeType.isHasImage(media.getMimeType()) || PictureMimeType.isHasHttp(path) || TextUtils.isEmpty(path)) {
                continue;
            }
            Uri uri = PictureMimeType.isContent(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
            sources.add(uri);
            bySource.put(uri.toString(), media);
            bySource.put(path, media);
        }
        if (config.compressFileEngine == null || sources.isEmpty()) {
            next.run();
            return;
        }
        final int[] pending = {sources.size()};
        config.compressFileEngine.onStartCompress(this, sources, (srcPath, resultPath) -> runOnUiThread(() -> {
            LocalMedia media = bySource.get(srcPath);
            if (media != null && !TextUtils.isEmpty(resultPath)) {
                media.setCompressPath(resultPath);
                media.setCompressed(true);
            }
            if (--pending[0] == 0) {
                next.run();
            }
        }));
    }

    private void deliver(ArrayList<LocalMedia> result) {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        delivered = true;
        if (config.resultCallListener != null) {
            config.resultCallListener.onResult(result);
            config.resultCallListener = null;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    @Override
    protected void onDestroy() {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        if (isFinishing() && !delivered && config.resultCallListener != null) {
            config.resultCallListener.onCancel();
            config.resultCallListener = null;
        }
        super.onDestroy();
    }
}
